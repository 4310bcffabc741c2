/*
 * A Boolean callback that takes a value and does nothing.
 */
package app.rating

class BooleanIgnore : (Boolean) -> Unit {
  override fun invoke(value: Boolean) {
    // noop
  }
}
