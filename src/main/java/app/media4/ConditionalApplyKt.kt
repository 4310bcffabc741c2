/*
 * Returns block's result when condition is true, otherwise the receiver itself.
 */
package app.media4

inline fun <T> T.applyIf(condition: Boolean, block: T.() -> T): T =
  when {
    condition -> block()
    else -> this
  }
