/*
 * On subscribe, builds a WeChat business-webview request that carries the pre-entrust id, points
 * the shared event handler at an OutcomeListener for this emitter, and only then sends the
 * request, so the listener is installed before the request goes out.
 */
package wechat

import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview
import io.reactivex.SingleOnSubscribe
import app.share2.ShareOutcome

class BusinessWebviewRequest(
        private val api: WeChatWrapperImpl,
        private val preEntrustwebId: String
) : SingleOnSubscribe<ShareOutcome> {
    override fun subscribe(emitter: io.reactivex.SingleEmitter<ShareOutcome>) {
        val req = WXOpenBusinessWebview.Req()
        req.businessType = 12
        req.queryInfo = hashMapOf("pre_entrustweb_id" to preEntrustwebId)
        api.eventHandler.listener = OutcomeListener(emitter)
        api.api.sendReq(req)
    }
}
