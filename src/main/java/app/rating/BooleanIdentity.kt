/*
 * A Boolean function that returns its argument unchanged.
 */
package app.rating

class BooleanIdentity : (Boolean) -> Boolean {
  override fun invoke(isSuccessful: Boolean): Boolean {
    return isSuccessful
  }
}
