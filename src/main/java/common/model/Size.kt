/*
 * Integer width and height; area is computed once, so 3 by 4 gives 12.
 */
package common.model

data class Size(
  val width: Int,
  val height: Int
) {
  val area: Int = width * height
}
