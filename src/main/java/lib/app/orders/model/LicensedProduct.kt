package lib.app.orders.model

import com.lorretor.billing.model.ProductLicense

/** A product of the shopping cart that is bought under licences (media, fonts, video, audio). */
interface LicensedProduct {
  val licenses: List<ProductLicense>
}
