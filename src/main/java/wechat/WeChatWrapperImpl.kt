/*
 * Wraps the WeChat SDK's IWXAPI for login, payment, business-webview signing and chat shares. Each
 * request first checks that WeChat is installed, then installs its response listener on the shared
 * WeChatEventHandler, and only then sends. The Rx requests end through OutcomeListener or the
 * login handler, and the suspend shares park a coroutine that ShareMessageCallback resumes.
 * Incoming WeChat intents go through handleResponse or onNewIntent, which feed the same handler,
 * so one outstanding request at a time gets its answer.
 */
package wechat

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import scheduling.Schedulers
import com.lorretor.common.wechat.WeChatNotInstalledException
import com.lorretor.common.wechat.WechatIntentResult
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import dispatchers.DispatchersProvider
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import login.LoginCallback
import app.share2.ShareOutcome
import app.share2.WechatWrapper
import app.wechat.WechatListener
import com.lorretor.oauth.dto.OauthProto

class WeChatWrapperImpl(
        context: Context,
        val miniAppId: String,
        val appId: String,
        val schedulers: Schedulers,
        val eventHandler: WeChatEventHandler,
        val dispatchers: DispatchersProvider
) : WechatWrapper {

    /**
     * Registers appId as soon as the API is created; isAppInstalled registers it again each time
     * it is called.
     */
    val api: IWXAPI = WXAPIFactory.createWXAPI(context, appId, true).apply { registerApp(appId) }

    /**
     * Reports whether the WeChat app is installed on the device.
     */
    override fun isSupported(): Boolean = api.isWXAppInstalled

    override fun isAppInstalled(): Boolean = api.registerApp(appId)

    override fun setListener(wechatListener: WechatListener) {
        // Only a LoginCallback is accepted here; any other WechatListener fails this cast with
        // ClassCastException.
        val loginCallback = wechatListener as LoginCallback
        if (!api.isWXAppInstalled) {
            val it = loginCallback.emitter
            // A disposed login subscriber gets no result, so no failure is emitted to it.
            if (!it.isDisposed) {
                (loginCallback.provider as WeChatOauthProvider)
                        .emitLoginResult(it, WeChatNotInstalledException())
            }
        } else {
            // The login handler is installed before sendReq so that WeChat's auth response reaches
            // this login callback.
            eventHandler.listener = app.rx2.WeChatAuthResponseHandler(loginCallback)
            val req = SendAuth.Req()
            // snsapi_userinfo is the WeChat OAuth scope that asks for the user's profile
            // information.
            req.scope = "snsapi_userinfo"
            api.sendReq(req)
        }
    }

    override fun requestShareLink(
            prepayId: String,
            partnerId: String,
            appId: String,
            packageValue: String,
            timeStamp: String,
            nonceStr: String,
            sign: String
    ): Single<ShareOutcome> {
        // Payment reports a missing WeChat as an Rx error, whereas login reports it as a Failure
        // value.
        if (!api.isWXAppInstalled) {
            return Single.error(WeChatNotInstalledException())
        }

        // subscribeOn(mainThread) runs PayRequest's listener assignment and sendReq on the main
        // thread.
        return io.reactivex.Single.create(PayRequest(
                api = this,
                prepayId = prepayId,
                partnerId = partnerId,
                appId = appId,
                packageValue = packageValue,
                timeStamp = timeStamp,
                nonceStr = nonceStr,
                sign = sign))
                .subscribeOn(schedulers.mainThread())
    }

    override fun launchShare(
            context: AppCompatActivity,
            preSignToken: String
    ): Single<ShareOutcome> =
        if (api.isWXAppInstalled) {
            // There is no subscribeOn here, so BusinessWebviewRequest runs on whichever thread
            // subscribes.
            io.reactivex.Single.create(BusinessWebviewRequest(api = this, preEntrustwebId = preSignToken))
        } else Single.error(WeChatNotInstalledException())

    /**
     * Shares a web page link: path becomes the WXWebpageObject URL, and the thumbnail is optional.
     */
    override suspend fun sendImageRequest(
            path: String,
            title: String?,
            description: String?,
            thumbData: ByteArray?
    ): ShareOutcome = sendMediaMessage(
            WXMediaMessage().apply {
                // A null title or description is sent as an empty string.
                this.title = title ?: ""
                this.description = description ?: ""
                mediaObject = WXWebpageObject(path)
                // A thumbnail of 32000 bytes or more is dropped and the message is sent without
                // one; for example, 31999 bytes are kept and 32000 bytes are dropped.
                if (thumbData != null && thumbData.size < 32000) {
                    this.thumbData = thumbData
                }
            })

    /**
     * Discards every result event, so the Completable signals only when the handler's result
     * stream ends or fails.
     */
    override fun observeResults(): io.reactivex.Completable =
            if (api.isWXAppInstalled) {
                // A missing WeChat fails right away instead of waiting on the result stream.
                eventHandler.results.ignoreElements()
            } else {
                Completable.error(WeChatNotInstalledException())
            }

    /**
     * Merges the handler's result stream with a one-shot action that passes the intent to WeChat, and ends with the
     * intent's one result (the entry screen finishes when it ends).
     */
    override fun handleResponse(intent: Intent): Observable<WechatIntentResult> =
            Observable.merge(eventHandler.results.hide(),
                    Completable.fromAction { api.handleIntent(intent, eventHandler) }.toObservable()).take(1)

    /**
     * Feeds a new intent to WeChat's handler without waiting for a result; outcomes arrive through
     * the handler's listener and results stream.
     */
    override fun onNewIntent(intent: Intent) {
        api.handleIntent(intent, eventHandler)
    }

    /**
     * Shares an image to a chat; unlike sendImageRequest, the title may stay null and the
     * thumbnail is not size-checked.
     */
    override suspend fun sendAuthRequest(
            title: String?,
            imageData: ByteArray,
            thumbData: ByteArray
    ): ShareOutcome = sendMediaMessage(
            WXMediaMessage().apply {
                this.title = title
                description = ""
                mediaObject = WXImageObject(imageData)
                this.thumbData = thumbData
            })

    /**
     * Sends [message] to a WeChat chat and suspends until WeChat reports the outcome.
     */
    private suspend fun sendMediaMessage(message: WXMediaMessage): ShareOutcome =
            withContext(dispatchers.main()) {
                // Without WeChat no answer would ever come: the share fails as the wrapper's other requests do.
                if (!api.isWXAppInstalled) throw WeChatNotInstalledException()
                // The coroutine stays suspended until ShareMessageCallback resumes it when WeChat
                // answers.
                suspendCancellableCoroutine<ShareOutcome> { continuation ->
                    val req = SendMessageToWX.Req()
                    // This id must equal the one ShareMessageCallback checks, or the answer counts
                    // as a failure.
                    req.transaction = "share_message_transaction_id"
                    req.message = message
                    req.scene = SendMessageToWX.Req.WXSceneSession
                    // The listener replaces any earlier request's listener and must be set before
                    // sendReq.
                    eventHandler.listener = ShareMessageCallback(continuation, this@WeChatWrapperImpl)
                    api.sendReq(req)
                }
            }
}
