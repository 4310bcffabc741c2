/*
 * One-argument callback whose type code picks among five jobs, casting both the stored target and
 * the argument p1. The jobs are: building a publish capabilities response, wrapping a user store
 * stream, forwarding to two Braze steps, or writing a bitmap as PNG. A mismatched target or
 * argument throws ClassCastException.
 */
package app.export

import android.graphics.Bitmap
import app.callbacks.Callbacks
import app.media4.ScreenStore
import app.operators.MappedSource
import app.analytics.AnalyticsDispatcher
import app.user.FunctionAdapter
import app.user.UserSessionHandler
import com.braze.BrazeUser
import com.braze.ui.UserJavascriptInterfaceBase
import com.braze.ui.actions.brazeactions.steps.RemoveFromCustomAttributeArrayStep
import com.braze.ui.actions.brazeactions.steps.StepData
import com.lorretor.crossplatform.publish.dto.NativePublishProto
import com.lorretor.crossplatform.publish.dto.NativePublishProto.NativePublishEndpoint
import java.io.OutputStream

class SwitchFunction1(private val target: Any, private val type: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (type) {
            // Pairs the endpoint list given as p1 with the options read from the service's
            // capabilities config at call time.
            0 -> NativePublishProto.GetPublishCapabilitiesResponse.invoke(p1 as List<NativePublishEndpoint>, (target as NativePublishServiceImpl).capabilitiesConfig.options.get())
            1 -> {
                val handler = target as UserSessionHandler
                val userId = p1 as ScreenStore
                val source = handler.store.observe()
                // Wraps the store's observed stream in an adapter over an AnalyticsDispatcher
                // built from the handler and p1.
                MappedSource(source, FunctionAdapter(AnalyticsDispatcher(0, handler, userId), 0), Callbacks.defaultAction)
            }
            2 -> UserJavascriptInterfaceBase.c(target as String, p1 as BrazeUser)
            // Code 3 writes the bitmap as PNG into the stream in p1; quality 100 has no effect on
            // lossless PNG, and the stream is left open for the caller.
            3 -> {
                (target as Bitmap).compress(Bitmap.CompressFormat.PNG, 100, p1 as OutputStream)
                Unit
            }
            else -> RemoveFromCustomAttributeArrayStep.a(target as StepData, p1 as BrazeUser)
        }
    }
}
