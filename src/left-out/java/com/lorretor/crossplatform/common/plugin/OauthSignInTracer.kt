/*
 * Ends an OAuth sign-in trace span according to the sign-in result. No-network results and
 * failures end with an error type, and a closed browser marks the span canceled. Success,
 * code-received and initial states mark it successful.
 */
package com.lorretor.crossplatform.common.plugin

import com.lorretor.oauth.OauthSignInException
import app.signin.SignInResult
import app.telemetry.DownloadErrorType
import telemetry.trace.TraceSpan
import trace.endWithError
import trace.markCanceled
import trace.markSuccess
import trace.setExceptionMessage

internal class OauthSignInTracer(
  private val owner: OauthPlugin,
  private val span: TraceSpan
) : Function1<SignInResult?, Unit> {
  override fun invoke(
    p1: SignInResult?
  ) {
    // Resolves the lazily created tracer before the result is traced.
    owner.oauthTracer.value
    // A null result throws NullPointerException before any span call.
    when (val result = p1!!) {
      is SignInResult.NoNetworkConnection -> span.endWithError(DownloadErrorType.OFFLINE_ERROR)
      is SignInResult.BrowserClosed -> span.markCanceled()
      is SignInResult.Failure -> {
        // A failure whose error is not an OauthSignInException ends as UNKNOWN, and no exception
        // message is recorded.
        val error = result.error as? OauthSignInException
        if (error == null) {
          span.endWithError(DownloadErrorType.UNKNOWN)
        } else {
          span.setExceptionMessage(error)
          // Maps the ordinal of the exception's error type to an error category.
          when (error.type.ordinal) {
            // For example, an error type with ordinal 3 ends as CLIENT_ERROR, while ordinal 0
            // falls through to UNKNOWN.
            1 -> span.endWithError(DownloadErrorType.OFFLINE_ERROR)
            2, 3 -> span.endWithError(DownloadErrorType.CLIENT_ERROR)
            else -> span.endWithError(DownloadErrorType.UNKNOWN)
          }
        }
      }
      is SignInResult.Success, is SignInResult.CodeReceived,
      is SignInResult.Initial -> span.markSuccess()
      else -> throw NoWhenBranchMatchedException()
    }
  }
}
