/*
 * Pairs an id string with a Long timestamp; equality compares both fields.
 */
package analytics

data class SessionId(val id: String, val timestamp: Long)
