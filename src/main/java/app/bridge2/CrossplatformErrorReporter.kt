package app.bridge2

import io.sentry.IScope
import io.sentry.Sentry
import io.sentry.ScopeCallback

/**
 * Sentry scope callback that tags the scope with the crossplatform service method details and
 * reports the method error
 */
internal class CrossplatformErrorReporter(
    private val requestId: String?,
    private val serviceName: String,
    private val methodName: String,
    private val error: Throwable,
    private val config: BridgeRegistry,
) : ScopeCallback {

  override fun run(scope: IScope) {
    scope.setTag("webx", "true")
    scope.setTag("bridgeType", "webchannel")
    requestId?.let { scope.setTag("requestId", it) }
    scope.setTag("serviceName", serviceName)
    scope.setTag("methodName", methodName)
    // Tags the concrete class name, so the type stays searchable even when the error is reported
    // under a generic exception.
    scope.setTag("className", error::class.java.simpleName)

    // Discarded error types are reported as a generic RuntimeException that only carries the
    // original stack trace.
    if (config.discardedErrorTypes.contains(error::class.java)) {
      // The generic exception keeps the original stack trace but drops the type and message, so
      // Sentry groups these reports together.
      Sentry.captureException(RuntimeException("Crossplatform service exception").apply {
        stackTrace = error.stackTrace
      })
    } else {
      Sentry.captureException(error)
    }
  }
}
