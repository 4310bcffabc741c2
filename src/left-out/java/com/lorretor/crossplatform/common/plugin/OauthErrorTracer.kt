/*
 * Error callback for an OAuth trace span: it records the throwable's message on the span and ends
 * the span with the UNKNOWN error type.
 */
package com.lorretor.crossplatform.common.plugin

import app.telemetry.DownloadErrorType
import telemetry.trace.TraceSpan
import trace.endWithError
import trace.setExceptionMessage

internal class OauthErrorTracer(
  private val owner: OauthPlugin,
  private val span: TraceSpan
) : Function1<Throwable?, Unit> {
  override fun invoke(p1: Throwable?) {
    // Resolves the lazily created tracer before the error is traced.
    owner.oauthTracer.value
    // A null throwable throws NullPointerException here, before the span is touched.
    val exception = p1!!
    span.setExceptionMessage(exception)
    span.endWithError(DownloadErrorType.UNKNOWN)
  }
}
