package app.callbacks

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.publish.PublishController
import com.lorretor.alipay.AlipayActivity

/** Runs one of several small callbacks, chosen by [selector], on [target] and [secondTarget]. */
class AlipayFunction1(
    @JvmField val selector: Int,
    @JvmField val target: Any?,
    @JvmField val secondTarget: Any?,
) : Function1<Any?, Any?> {
    /**
     * The argument obj is ignored by both branches; only the captured targets matter.
     */
    override fun invoke(obj: Any?): Any? {
        when (selector) {
            0 -> {
                val agreementInfo = target as String
                val context = secondTarget as AppCompatActivity
                val intent = Intent(context, AlipayActivity::class.java)
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which lets startActivity work even
                // when the context is not used as a task root.
                intent.addFlags(268435456)
                intent.putExtra("ALIPAY_AGREEMENT_INFO", agreementInfo)
                context.startActivity(intent)
                return Unit
            }

            else -> {
                // Reference equality means a newer job set since this callback was created is left
                // in place.
                val controller = target as PublishController
                // Clear the job only if it is still the current one.
                if (controller.currentJob === secondTarget) {
                    controller.currentJob = null
                }
                return Unit
            }
        }
    }
}
