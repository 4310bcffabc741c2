package telemetry.trace

/**
 * The type an [EventOpts] may give a user-operation event. Written from its callers (not in the
 * tree); none of them names a value.
 */
enum class UopEventType
