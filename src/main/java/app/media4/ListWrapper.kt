/*
 * Wraps a mutable ArrayList; toString prints the list's own contents.
 */
package app.media4

class ListWrapper<E> {
  val items: ArrayList<E> = arrayListOf()

  override fun toString(): String = items.toString()
}
