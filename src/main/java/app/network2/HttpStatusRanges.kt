/*
 * Inclusive HTTP status ranges for client (4xx) and server (5xx) errors.
 */
package app.network2

object HttpStatusRanges {
  val clientErrorRange = 400..499
  val serverErrorRange = 500..599
}
