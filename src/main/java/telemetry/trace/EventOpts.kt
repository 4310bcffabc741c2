/*
 * Carries the parent's start time and an optional event type for an event.
 */
package telemetry.trace

data class EventOpts(
	val parentStartTimeNanos: Long,
	val eventType: UopEventType? = null
)
