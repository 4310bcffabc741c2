package com.lorretor.crossplatform.common.plugin

import app.media4.Optional

/** Mapping shared by two call sites; [kind] selects which one runs. */
class ErrorMapper(val kind: Int) : Function1<Any?, Any> {
    /**
     * Kind 0 only casts, so a wrong input type throws ClassCastException.
     */
    override fun invoke(it: Any?): Any = when (kind) {
        0 -> it as WebViewErrorObserver.WebViewErrorEvent
        else -> {
            // Passes the optional value on to Sentry, or clears it when absent.
            val value = (it as Optional<*>).orNull() as String?
            val sentryUser = if (value != null) {
                io.sentry.protocol.c0_2().also { user -> user.b = value }
            } else {
                null
            }
            // Called with null when the value is absent, so a missing value replaces any earlier
            // one.
            io.sentry.Sentry.setUser(sentryUser)
            Unit
        }
    }
}
