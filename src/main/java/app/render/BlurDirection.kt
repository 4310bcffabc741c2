/*
 * One blur axis as x and y weights, such as (1, 0).
 */
package app.render

internal class BlurDirection(val dx: Float, val dy: Float)
