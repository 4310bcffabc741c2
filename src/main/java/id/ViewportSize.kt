/*
 * Width and height of a viewport, both in dp.
 */
package id

data class ViewportSize(val widthDp: Int, val heightDp: Int)
