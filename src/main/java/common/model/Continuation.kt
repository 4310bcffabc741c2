/*
 * Holds one page of items and an optional token; EMPTY has no token and no items.
 */
package common.model

data class Continuation<T : Any, I : Any>(
  val token: T?,
  val items: List<I>
) {
  companion object {
    val EMPTY = Continuation<Nothing, Nothing>(null, emptyList())
  }
}
