package telemetry.trace

interface Tracer2 {

    /**
     * Without a parent the span starts a new trace.
     */
    fun startSpan(
        name: String, parent: TraceSpan? = null, attributes: List<SpanAttribute<*>>? = null,
        opts: SpanOpts? = null
    ): TraceSpan

    fun runTraced(name: String, parent: TraceSpan?, block: (Any) -> Unit): Any?

    fun addLinks(opts: EventOpts, links: MutableList<Any>?)
}
