package app.bridge2

import io.sentry.b4_2
import io.sentry.p3_2
import io.sentry.s0_2

/**
 * Sentry scope callback that tags the scope with the crossplatform service method details and
 * reports the method error
 */
private class CrossplatformErrorReporter(
    private val requestId: String?,
    private val serviceName: String,
    private val methodName: String,
    private val error: Throwable,
    private val config: BridgeRegistry,
) : p3_2 {

  override fun c(scope: s0_2) {
    scope.d("webx", "true")
    scope.d("bridgeType", "webchannel")
    requestId?.let { scope.d("requestId", it) }
    scope.d("serviceName", serviceName)
    scope.d("methodName", methodName)
    // Tags the concrete class name, so the type stays searchable even when the error is reported
    // under a generic exception.
    scope.d("className", error::class.java.simpleName)

    // Discarded error types are reported as a generic RuntimeException that only carries the
    // original stack trace.
    if (config.discardedErrorTypes.contains(error::class.java)) {
      // The generic exception keeps the original stack trace but drops the type and message, so
      // Sentry groups these reports together.
      b4_2.a(RuntimeException("Crossplatform service exception").apply {
        stackTrace = error.stackTrace
      })
    } else {
      b4_2.a(error)
    }
  }
}
