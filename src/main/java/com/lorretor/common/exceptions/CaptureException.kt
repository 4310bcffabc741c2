package com.lorretor.common.exceptions

/**
 * Wraps a throwable that is logged to be captured by crash reporting: the Sentry and Crashlytics log trees report
 * [throwable] itself. Written from its callers.
 */
class CaptureException(val throwable: Throwable) : RuntimeException(throwable)
