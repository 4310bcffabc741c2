/*
 * Selector 0 maps an Alipay result map to an AlipayModule.Result from its resultStatus string;
 * every other selector returns whether the value is a VideoRenderComplete event.
 */
package app.callbacks

import app.video.render.VideoRenderEvent
import com.lorretor.alipay.AlipayModule

/** Runs one of several small mapping functions, chosen by [selector]. */
class AlipayResultMapper(@JvmField val selector: Int) : Function1<Any?, Any?> {
    override fun invoke(obj: Any?): Any? {
        when (selector) {
            0 -> {
                // Maps Alipay's resultStatus code to a result.
                val result = obj as Map<*, *>
                val status = result["resultStatus"] as String?
                if (status != null) {
                    // For example, "9000" gives Success, and both "6004" and "8000" give Pending.
                    when (status) {
                        "6001" -> return AlipayModule.Result.Cancelled
                        "6004" -> return AlipayModule.Result.Pending
                        "8000" -> return AlipayModule.Result.Pending
                        "9000" -> return AlipayModule.Result.Success
                    }
                }
                // A missing resultStatus or an unmatched code, such as "4000", ends here as Error.
                return AlipayModule.Result.Error
            }

            else -> {
                return obj is VideoRenderEvent.VideoRenderComplete
            }
        }
    }
}
