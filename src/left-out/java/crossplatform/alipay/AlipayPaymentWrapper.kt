package crossplatform.alipay

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import app.callbacks.AlipayPayCallable
import app.callbacks.AlipayResultMapper
import com.lorretor.alipay.AlipayModule
import com.lorretor.alipay.R
import vt.p_2
import vt.s_2

class AlipayPaymentWrapper(val alipay: AlipayModule) {

  /**
   * The pay call runs on the module's io scheduler, and AlipayResultMapper(0) turns its raw output
   * into a Result.
   */
  fun pay(activity: AppCompatActivity, paymentInfo: String): s_2<*, AlipayModule.Result> {
    return s_2(
        p_2(AlipayPayCallable(activity, paymentInfo))
            .j(alipay.schedulers.io()),
        AlipayResultMapper(0)
    )
  }

  object AlipayInstallChecker {
    fun isInstalled(context: AppCompatActivity): Boolean {
      val alipayHost = context.getString(R.string.alipay_scheme) + "://" + context.getString(R.string.alipay_host)
      val uri = Uri.parse(alipayHost)
      val intent = Intent(Intent.ACTION_VIEW, uri)
      return intent.resolveActivity(context.packageManager) != null
    }
  }
}
