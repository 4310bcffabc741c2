package app.callbacks

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * The Alipay agreement-signing step of a recurring payment (selector 0, the only one its callers use): opens the sign
 * info, an Alipay URI, in the Alipay app; the result comes back through AlipayActivity. Written from its caller (not
 * in the tree).
 */
class AlipaySignAction(@JvmField val selector: Int, private val signInfo: String, private val context: Context) {
  fun invoke() {
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(signInfo)))
  }
}
