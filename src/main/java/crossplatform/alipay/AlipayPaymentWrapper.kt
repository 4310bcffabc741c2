/*
 * Wraps the Alipay module for the host service. pay runs a callable on the module's io scheduler
 * and converts its output into a module Result. AlipayInstallChecker reports whether any activity
 * resolves a view intent for the scheme and host URI.
 */
package crossplatform.alipay

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import app.callbacks.AlipayPayCallable
import app.callbacks.AlipayResultMapper
import com.lorretor.alipay.AlipayModule
import com.lorretor.alipay.R
import io.reactivex.Single

class AlipayPaymentWrapper(val alipay: AlipayModule) {

  fun pay(activity: AppCompatActivity, paymentInfo: String): Single<AlipayModule.Result> {
    return Single.fromCallable(AlipayPayCallable(activity, paymentInfo))
        .subscribeOn(alipay.schedulers.io())
        .map { AlipayResultMapper(0)(it) as AlipayModule.Result }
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
