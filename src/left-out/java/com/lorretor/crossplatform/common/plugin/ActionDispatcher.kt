/*
 * Runs one of four actions chosen by kind, casting the stored payload and the argument to that
 * action's types. Kind 0 builds a permissions-set response, kind 1 settles the activity's
 * eyedropper request from a color picker event, kind 2 logs and forwards an export error, and any
 * other kind tracks an analytics event.
 */
package com.lorretor.crossplatform.common.plugin

import app.analytics4.GeTuiAnalyticsTracker
import app.colorpicker.ColorPickerViewModel
import app.colorpicker.EyedropperResult
import app.publish.local.LocalExporter
import app.publish.renderer.LocalRendererClient
import app.result.EmitterState
import com.lorretor.crossplatform.dto.HostPermissionsProto
import com.lorretor.crossplatform.editor.feature.v2.EditorXV2Activity
import permissions.PermissionRequestResult
import telemetry.trace.AttributeType
import telemetry.trace.SpanAttribute
import telemetry.trace.markSuccess
import telemetry.trace.startSpan

/**
 * A payload or argument that does not match the kind's expected types makes invoke throw
 * ClassCastException.
 */
class ActionDispatcher(private val payload: Any, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // Persistent results map to GRANTED; otherwise p1 is cast to SingleRequest, whose
            // deniedForever flag picks DENIED_FOREVER over DENIED.
            0 -> { return HostPermissionsProto.RequestPermissionsSetResponse.invoke(HostPermissionsProto.PendingPermissionsSet.PermissionsSetResult.invoke((payload as String), if ((p1 as PermissionRequestResult).persistent) HostPermissionsProto.PermissionSetState.GRANTED else if ((p1 as PermissionRequestResult.SingleRequest).deniedForever) HostPermissionsProto.PermissionSetState.DENIED_FOREVER else HostPermissionsProto.PermissionSetState.DENIED)) }
            1 -> {
                val activity = payload as EditorXV2Activity
                val event = p1 as ColorPickerViewModel.Event
                val request = activity.eyedropperRequest
                if (request != null) {
                    val emitter = request.emitter
                    when (event) {
                        is ColorPickerViewModel.Event.ColorSelected -> emitter.onSuccess(EyedropperResult.ColorPicked(event.color))
                        ColorPickerViewModel.Event.Cancelled -> {
                            val state = emitter.state
                            // Only a still pending request is marked as cancelled.
                            if (state.value is EmitterState.Pending) {
                                state.value = EmitterState.Cancelled()
                            }
                        }
                    }
                }
                // Cleared on every path, even when no request was pending, so each request is
                // settled by at most one event.
                activity.eyedropperRequest = null
                return Unit
            }
            2 -> {
                val event = payload as LocalRendererClient.NotifyCompleteEvent
                val e = p1 as Throwable
                LocalExporter.logger.error(e, "Error during local export")
                event.onError(e)
                return Unit
            }
            else -> {
                val tracker = payload as GeTuiAnalyticsTracker
                val event = p1 as GeTuiAnalyticsTracker.GetuiEvent
                tracker.eventClient.track(event.name, event.properties)
                // The span is started and marked successful right after the event is tracked,
                // tagged with the event name as a string attribute.
                markSuccess(tracker.tracer.startSpan("getui.event", attributes = listOf(SpanAttribute("getui_event_name", AttributeType.STRING, event.name))))
                return Unit
            }
        }
    }
}
