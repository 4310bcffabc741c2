package wechat

import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import io.reactivex.SingleOnSubscribe
import app.share2.ShareOutcome

class PayRequest(
        private val api: WeChatWrapperImpl,
        private val prepayId: String,
        private val partnerId: String,
        private val appId: String,
        private val packageValue: String,
        private val timeStamp: String,
        private val nonceStr: String,
        private val sign: String
) : SingleOnSubscribe<ShareOutcome> {
    /**
     * The listener is installed before sendReq so that a fast response from WeChat is not missed.
     * It replaces whatever listener was set before.
     */
    override fun subscribe(emitter: io.reactivex.SingleEmitter<ShareOutcome>) {
        val req = PayReq()
        req.prepayId = prepayId
        req.partnerId = partnerId
        req.appId = appId
        req.packageValue = packageValue
        req.timeStamp = timeStamp
        req.nonceStr = nonceStr
        req.sign = sign
        api.eventHandler.listener = OutcomeListener(emitter)
        api.api.sendReq(req)
    }
}

/**
 * Ends a pay or sign request with WeChat's answer: paid or signed, else failed. A user's cancel is not a payment: the
 * payment service answers its `ShareCancelled` as a success, so a cancel ends as a failure.
 */
class OutcomeListener(private val emitter: io.reactivex.SingleEmitter<ShareOutcome>) : WeChatEventHandler.ResponseListener {
    override fun onResponse(response: BaseResp) {
        emitter.onSuccess(when (response.errCode) {
            BaseResp.ErrCode.ERR_OK -> ShareOutcome.ShareSuccess
            else -> ShareOutcome.ShareFailure
        })
    }
}
