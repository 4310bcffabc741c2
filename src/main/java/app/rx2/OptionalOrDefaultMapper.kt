package app.rx2

import app.consent.CapabilitiesMapper
import app.media4.Optional

/**
 * Maps the present value with [mapper], falling back to [default] when the optional is
 * absent or the mapper yields null.
 */
class OptionalOrDefaultMapper(
    val mapper: CapabilitiesMapper,
    val default: List<*>
) : (Optional<*>) -> Any? {
    /**
     * Every fallback returns the same default list instance held by this mapper.
     */
    override fun invoke(it: Optional<*>): Any? =
        it.orNull()?.let { value -> mapper.invoke(value) } ?: default
}
