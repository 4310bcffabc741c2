package telemetry.trace

interface Tracer {

    /**
     * Without a parent the span starts a new trace.
     */
    fun startSpan(
        name: String, parent: TraceSpan? = null, attributes: List<SpanAttribute<*>>? = null,
        opts: SpanOpts? = null
    ): TraceSpan

    fun <T> runTraced(name: String, parent: TraceSpan?, block: (TraceSpan) -> T?): T?

    /** Records a zero-duration event with the given attributes (EditorPreloader's preload status). */
    fun addLinks(opts: EventOpts, attrs: List<SpanAttribute<*>>?)
}
