/*
 * Receives WeChat SDK callbacks and turns them into WechatIntentResult events on one shared
 * PublishSubject, while also passing each response to the current ResponseListener. The listener
 * is a single replaceable slot: each request overwrites the previous request's listener, and the
 * no-op default drops responses that arrive before any request has set one.
 */
package wechat

import com.lorretor.common.wechat.WechatIntentResult
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import io.reactivex.subjects.PublishSubject

class WeChatEventHandler : IWXAPIEventHandler {

    /**
     * A PublishSubject delivers only to current subscribers, so results emitted while nobody is
     * subscribed are lost.
     */
    val results: PublishSubject<WechatIntentResult> = PublishSubject.create()
    var listener: ResponseListener = object : ResponseListener {
        override fun onResponse(response: BaseResp) = Unit
    }

    override fun onReq(req: BaseReq?) {
        if (req is ShowMessageFromWX.Req) {
            // The non-null assertion throws if WeChat sends a message request without messageExt.
            results.onNext(WechatIntentResult.ShowMessageRequest(req.message.messageExt!!))
        } else {
            results.onNext(WechatIntentResult.CancelledResult)
        }
    }

    override fun onResp(resp: BaseResp?) {
        if (resp != null) {
            // The request's listener sees the response before subscribers receive DismissedResult;
            // a null response produces neither.
            listener.onResponse(resp)
            results.onNext(WechatIntentResult.DismissedResult)
        }
    }

    /**
     * A response listener which is invoked by [onResp].
     */
    interface ResponseListener {
        fun onResponse(response: BaseResp)
    }
}
