package telemetry.trace

class NoopTracer : Tracer2 {
    override fun startSpan(
        name: String,
        parent: TraceSpan?,
        attrs: List<SpanAttribute<*>>?,
        spanOpts: SpanOpts?,
    ): TraceSpan = NoopSpan()

    /**
     * The block still runs with a noop span, and its result is passed through unchanged.
     */
    override fun runTraced(
        name: String,
        parent: TraceSpan?,
        fn: (TraceSpan) -> Any?,
    ): Any? = fn(NoopSpan())

    override fun addLinks(
        current: EventOpts,
        others: List<SpanAttribute<*>>?,
    ) {
    }
}
