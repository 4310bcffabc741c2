package lib.app.orders.model

/** The use the buyer declares for products that need one (fonts): kept in the cart by name. */
enum class ProductUsePurpose {
  PERSONAL_USE,
  COMMERCIAL_USE,
}
