/*
 * An event name and its insertion-ordered properties, ready for the SDK.
 */
package app.analytics4

data class SensorsDataEvent(val properties: LinkedHashMap<String, Any?>, val eventName: String) {
  /**
   * name * 31 + properties, built from the same two fields the generated equals compares.
   */
  override fun hashCode(): Int = eventName.hashCode() * 31 + properties.hashCode()

  override fun toString(): String = "SensorsDataEvent(eventName=$eventName, properties=$properties)"
}
