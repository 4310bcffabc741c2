package wechat

import androidx.credentials.playservices.controllers.GetRestoreCredential.g_2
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
        api.eventHandler.listener = g_2(emitter, 5)
        api.api.sendReq(req)
    }
}
