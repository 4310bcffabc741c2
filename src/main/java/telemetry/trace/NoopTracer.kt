/*
 * Tracer that hands out NoopSpan instances, so tracing calls record nothing and links are dropped.
 */
package telemetry.trace

class NoopTracer : Tracer {
    override fun startSpan(
        name: String,
        parent: TraceSpan?,
        attributes: List<SpanAttribute<*>>?,
        opts: SpanOpts?,
    ): TraceSpan = NoopSpan()

    /**
     * Still runs block and returns its result.
     */
    override fun <T> runTraced(
        name: String,
        parent: TraceSpan?,
        block: (TraceSpan) -> T?,
    ): T? = block(NoopSpan())

    override fun addLinks(
        opts: EventOpts,
        attrs: List<SpanAttribute<*>>?,
    ) {
    }
}
