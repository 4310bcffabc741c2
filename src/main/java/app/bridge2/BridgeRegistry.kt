package app.bridge2

import io.sentry.Sentry

/**
 * Reports the errors of bridge service calls to Sentry, tagged with the call
 * (see [CrossplatformErrorReporter]).
 */
class BridgeRegistry {

  enum class BridgeType { WEBCHANNEL }

  /** Error types reported as a generic exception that keeps only the stack trace. */
  val discardedErrorTypes: Set<Class<out Throwable>> = emptySet()

  fun track(
    messageId: String?,
    serviceName: String,
    methodName: String,
    bridgeType: BridgeType,
    error: Throwable,
  ) {
    Sentry.withScope(CrossplatformErrorReporter(messageId, serviceName, methodName, error, this))
  }
}
