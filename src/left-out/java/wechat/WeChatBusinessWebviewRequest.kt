package wechat

import com.lorretor.crossplatform.common.plugin.EmitterResponseListener
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview
import io.reactivex.SingleOnSubscribe

class BusinessWebviewRequest(
        private val api: WeChatWrapperImpl,
        private val preEntrustwebId: String
) : SingleOnSubscribe<Any> {
    override fun subscribe(emitter: io.reactivex.SingleEmitter<Any>) {
        val req = WXOpenBusinessWebview.Req()
        // WXOpenBusinessWebview business type 12, with the pre-entrust id passed as query info.
        req.businessType = 12
        req.queryInfo = hashMapOf("pre_entrustweb_id" to preEntrustwebId)
        // This overwrites the shared listener, so any pending request loses its callback.
        api.eventHandler.listener = EmitterResponseListener(emitter, 2)
        api.api.sendReq(req)
    }
}
