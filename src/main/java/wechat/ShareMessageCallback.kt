/*
 * Decides how a WeChat share response resumes the coroutine parked in
 * WeChatWrapperImpl.sendMediaMessage: stale continuations are skipped, responses from another
 * transaction fail the share, and the error code picks the outcome.
 */
package wechat

import com.tencent.mm.opensdk.modelbase.BaseResp
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import app.share2.ShareOutcome

/**
 * Resumes a pending share with the outcome reported in the WeChat response.
 */
class ShareMessageCallback(
        private val continuation: CancellableContinuation<ShareOutcome>,
        private val wrapper: WeChatWrapperImpl
) : WeChatEventHandler.ResponseListener {
    override fun onResponse(response: BaseResp) {
        // Skips a continuation that was cancelled or already resumed, because resuming it a second
        // time would throw.
        if (!continuation.isActive) {
            return
        }
        // Only the transaction id that sendMediaMessage sets counts as this share's answer; any
        // other response resumes with a failure.
        if (response.transaction != "share_message_transaction_id") {
            continuation.resume(ShareOutcome.ShareFailure)
            return
        }
        continuation.resume(when (response.errCode) {
            BaseResp.ErrCode.ERR_USER_CANCEL -> ShareOutcome.ShareCancelled
            BaseResp.ErrCode.ERR_OK -> ShareOutcome.ShareSuccess
            else -> ShareOutcome.ShareFailure
        })
    }
}
