/*
 * Describes an event by its type name and a map of its properties.
 */
package events

interface EventProperties {
  val eventType: String
  fun toMap(): Map<String, Any?>
}
