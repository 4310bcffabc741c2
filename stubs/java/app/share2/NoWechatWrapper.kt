// Stand-in: the WeChat open SDK is not served by any registry, so the app's WechatWrapper has no WeChat behind it.
package app.share2

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.wechat.WechatListener
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/** No WeChat on this device: nothing is supported or installed, and a share request fails. */
class NoWechatWrapper : WechatWrapper {
  override fun isSupported() = false
  override fun isAppInstalled() = false
  override fun setListener(wechatListener: WechatListener) = Unit
  override fun handleResponse(intent: Intent): Observable<*> = Observable.empty<Any>()
  override fun requestShareLink(transactionId: String, link: String, title: String, description: String,
                                assetFileName: String, thumbFileName: String, assetMimeType: String) =
      Single.error<ShareOutcome>(UnsupportedOperationException("WeChat is not available"))
  override fun launchShare(activity: AppCompatActivity, transactionId: String) =
      Single.error<ShareOutcome>(UnsupportedOperationException("WeChat is not available"))
  override fun onNewIntent(intent: Intent) = Unit
  override fun observeResults(): Completable = Completable.never()
  override suspend fun sendImageRequest(fileName: String, mimeType: String?, transactionId: String?, authToken: ByteArray?): Any? = null
  override suspend fun sendAuthRequest(fileName: String?, mimeType: ByteArray, thumbFileName: ByteArray): Any? = null
}
