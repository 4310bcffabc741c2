package telemetry.trace

import app.telemetry.DownloadErrorType

// generic top level operations for client errors and appropriately tag the error code
fun TraceSpan.setClientErrorCode(code: String) {
    setAttribute("client_error_code", code)
}

// generic top level operations for exception errors and appropriately tag the exception message
fun TraceSpan.setExceptionMessage(exception: Throwable) {
    // A null exception message is recorded as an empty string, so the key is always set.
    setAttribute("exception", exception.message ?: "")
}

fun TraceSpan.setMethod(method: String) {
    setAttribute("method", method)
}

/**
 * Canceled counts as OK status, told apart from success only by status_category.
 */
fun TraceSpan.markCanceled() {
    setStatus(SpanStatus.OK)
    setAttribute(
        "status_category",
        "canceled",
    )
    // Passing null takes the end time from the clock where the span supports it.
    endAt(null)
}

fun TraceSpan.markSuccess() {
    setStatus(SpanStatus.OK)
    setAttribute(
        "status_category",
        "success",
    )
    endAt(null)
}

/**
 * Status and category are set before ending, since writes after end may be lost.
 */
fun TraceSpan.endWithError(statusCategory: DownloadErrorType) {
    setStatus(SpanStatus.ERROR)
    setAttribute(
        "status_category",
        statusCategory.value,
    )
    endAt(null)
}

/** Records a named event on the span, and on its user operation where it has one. */
fun TraceSpan.addEvent(
    name: String,
    eventOpts: EventOpts = EventOpts(getStartTimeNanos()),
    attributes: List<SpanAttribute<*>>? = null,
) {
    getSpan()?.addEvent(name, attributes.orEmpty().toOtelAttributes())
    getUserOperation()?.addEvent(name, eventOpts, attributes)
}
