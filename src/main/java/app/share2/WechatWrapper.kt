/*
 * Contract for sharing through WeChat. It covers support and install checks, a listener, and
 * handling of response and new intents. Link shares and launches report a ShareOutcome as a
 * Single, and image and auth requests run as suspend calls.
 */
package app.share2

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.wechat.WechatListener
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.Observable

interface WechatWrapper {

  fun isSupported(): Boolean

  fun isAppInstalled(): Boolean

  fun setListener(wechatListener: WechatListener)

  fun handleResponse(intent: Intent): Observable<*>

  /**
   * The Single yields exactly one ShareOutcome, or it fails with an error.
   */
  fun requestShareLink(
    transactionId: String,
    link: String,
    title: String,
    description: String,
    assetFileName: String,
    thumbFileName: String,
    assetMimeType: String
  ): Single<ShareOutcome>

  fun launchShare(
    activity: AppCompatActivity,
    transactionId: String
  ): Single<ShareOutcome>

  fun onNewIntent(intent: Intent)

  /**
   * Returns a Completable, which only signals completion or error and carries no value.
   */
  fun observeResults(): Completable

  suspend fun sendImageRequest(
    fileName: String,
    mimeType: String?,
    transactionId: String?,
    authToken: ByteArray?
  ): Any?

  suspend fun sendAuthRequest(
    fileName: String?,
    mimeType: ByteArray,
    thumbFileName: ByteArray
  ): Any?
}
