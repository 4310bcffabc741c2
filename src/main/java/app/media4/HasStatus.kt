/*
 * Declares one read-only status string for implementers to expose.
 */
package app.media4

interface HasStatus {
  val status: String
}
