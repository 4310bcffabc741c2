/*
 * Carries only an optional trace context as a CallContext.
 */
package app.bridge2

import app.pipeline.CallContext

data class ServiceOptsImpl(override val traceContext: String?) : CallContext
