/*
 * Holds four integer inset values, one per edge.
 */
package app.webx

data class SafeInsetParameters(
    val left: Int,
    val right: Int,
    val top: Int,
    val bottom: Int
)
