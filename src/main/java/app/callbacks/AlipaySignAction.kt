package app.callbacks

import android.content.Context
import android.content.Intent
import com.lorretor.alipay.AlipayActivity

/**
 * The Alipay agreement-signing step of a recurring payment (selector 0, the only one its callers use; the R8-merged
 * `AlipayFunction1`'s branch 0): opens the agreement screen AlipayActivity with the sign info, which shows it in the
 * Alipay app; the result comes back through AlipayActivity.
 */
class AlipaySignAction(@JvmField val selector: Int, private val signInfo: String, private val context: Context) {
  fun invoke() {
    val intent = Intent(context, AlipayActivity::class.java)
    // A new task lets startActivity work even when the context is not used as a task root.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    intent.putExtra("ALIPAY_AGREEMENT_INFO", signInfo)
    context.startActivity(intent)
  }
}
