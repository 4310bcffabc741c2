/*
 * Dispatches on caseIndex to one of seven deferred calls on a typed argument. Case 2 wraps a
 * span's current operation and yields null when there is none. Case 3 resets parts of the web view
 * state and then re-emits a script event.
 */
package app.dispatch

import android.content.Context
import android.os.Bundle
import com.braze.BrazeUser
import com.braze.enums.Gender
import com.braze.managers.l0
import com.braze.managers.y as y_2
import com.braze.models.inappmessage.IInAppMessage
import com.braze.push.BrazeNotificationActionUtils
import com.braze.ui.inappmessage.InAppMessageManagerBase
import app.webx.WebViewState
import com.google.android.gms.tasks.Task
import telemetry.trace.SynchronizedSpan
import telemetry.trace.SynchronizedUserOperation

class MiscBrazeThunk(@JvmField val argument: Any?, @JvmField val caseIndex: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (caseIndex) {
        1 -> BrazeUser.r(argument as Gender)
        2 -> (argument as SynchronizedSpan).span.currentOperation()?.let { SynchronizedUserOperation(it) }
        3 -> run {
            val webViewState = argument as WebViewState
            // When scriptEvents.o() returns null, nothing is reset or emitted. Otherwise the
            // page-start, pending event and pending result fields are cleared and insets and font
            // size are reapplied before that same value is passed to onNext, so subscribers
            // receive it after the reset.
            webViewState.scriptEvents.o()?.let { event ->
                webViewState.pageStartEvent = null
                webViewState.applyInsets()
                webViewState.applyFontSize()
                webViewState.pendingEvent = null
                webViewState.pendingScriptResult = null
                webViewState.scriptEvents.onNext(event)
            }
            // The branch yields Unit whether or not an event was present.
            Unit
        }
        4 -> l0.a(argument as Task<*>)
        5 -> y_2.a(argument as Context)
        0 -> BrazeNotificationActionUtils.h(argument as Bundle)
        else -> InAppMessageManagerBase.a(argument as IInAppMessage)
    }
}
