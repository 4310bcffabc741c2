/*
 * Extension form of Optional.fromNullable: null becomes Absent and any other value becomes
 * Present.
 */
package app.media4

fun <T> T?.ofNullable(): Optional<T> = when (this) {
  null -> Optional.Absent
  else -> Optional.Present(this)
}
