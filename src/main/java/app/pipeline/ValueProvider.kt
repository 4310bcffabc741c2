/*
 * Exposes a single string value through a read-only property.
 */
package app.pipeline

interface ValueProvider {
  val value: String
}
