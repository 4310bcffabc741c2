package com.lorretor.crossplatform.common.dto

/** Represents the different ways that a load can end, or could not start. */
sealed class LoadEndedReason(val analyticId: String, val message: String? = null) {
  object Success : LoadEndedReason("success")
  /**
   * The analytic id uses the spelling "canceled".
   */
  object Cancelled : LoadEndedReason("canceled")
  class SystemExited(type: SystemExitType) : LoadEndedReason("system_exit", type.message)
  /**
   * KnownError and UnknownError share the analytic id "error" and differ only in how the message
   * is built.
   */
  class KnownError(val type: ErrorType) : LoadEndedReason("error", type.message)
  class UnknownError(reason: String?) : LoadEndedReason("error", reason)
}
