/*
 * Exposes two WeChat-backed operations, a one-time payment and a recurring sign-only flow, as the
 * Processor members of WechatPaymentService. Each call first checks that the WeChat API is
 * supported and installed, and otherwise starts from a WeChatNotInstalled error instead of calling
 * it. The resulting ShareOutcome stream is subscribed on the io scheduler, mapped to a response by
 * a dedicated mapper object, and observed on the main thread. Failures are never passed on as
 * errors: each one becomes an error response with NOT_INSTALLED or UNKNOWN and goes to the same
 * callback as a success.
 */
package crossplatform.alipay

import app.bridge2.BaseCrossplatformService
import app.logging.TagLogTree
import app.pipeline.CallContext
import app.pipeline.Processor
import app.pipeline.ResultCallback
import app.share2.ShareOutcome
import com.lorretor.crossplatform.payment.feature.WeChatNotInstalled
import com.lorretor.crossplatform.payment.wechat.WechatPaymentHostServiceClientProto.WechatPaymentService
import com.lorretor.crossplatform.payment.wechat.WechatPaymentProto.PaymentErrorCode
import com.lorretor.crossplatform.payment.wechat.WechatPaymentProto.ProcessPaymentRequest
import com.lorretor.crossplatform.payment.wechat.WechatPaymentProto.ProcessPaymentResponse
import com.lorretor.crossplatform.payment.wechat.WechatPaymentProto.ProcessRecurringSignOnlyRequest
import com.lorretor.crossplatform.payment.wechat.WechatPaymentProto.ProcessRecurringSignOnlyResponse
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import scheduling.Schedulers

/**
 * The wrapper and schedulers are not kept as fields; they are only handed to the two private call
 * objects built below.
 */
class WeChatPaymentService(
weChatPaymentWrapper: WeChatPaymentWrapper,
  options: BaseCrossplatformService.Options,
  schedulers: Schedulers
) : BaseCrossplatformService(options), WechatPaymentService {

  companion object {
    /**
     * One logger shared by both calls, used to record every error before it is turned into an
     * error response.
     */
    internal val LOG = TagLogTree(WeChatPaymentService::class.java.simpleName)
  }
  private val processPaymentAction =
      ProcessPaymentCall(weChatPaymentWrapper, schedulers)
  /**
   * Receives this service so that it can read the activity later, when process runs, rather than
   * while the service is still being constructed.
   */
  private val processRecurringSignOnlyAction =
      ProcessRecurringSignOnlyCall(weChatPaymentWrapper, this, schedulers)

  /**
   * These interface members simply return the private call instances, so each request goes
   * straight to that call's process method.
   */
  override val processPayment:
      Processor<ProcessPaymentRequest, ProcessPaymentResponse> = processPaymentAction

  override val processRecurringSignOnly:
      Processor<ProcessRecurringSignOnlyRequest, ProcessRecurringSignOnlyResponse> =
      processRecurringSignOnlyAction

  private class ProcessPaymentCall(
    private val weChatPaymentWrapper: WeChatPaymentWrapper,
    private val schedulers: Schedulers
  ) : Processor<ProcessPaymentRequest, ProcessPaymentResponse> {

    override fun process(
      request: ProcessPaymentRequest,
      callback: ResultCallback<ProcessPaymentResponse>,
      callContext: CallContext?
    ) {
      val wechatPaymentDetails = request.wechatPaymentDetails

      val api = weChatPaymentWrapper.weChatWrapper
      // Both checks must pass; if either fails, requestShareLink is never called, and the error
      // branch below reports NOT_INSTALLED.
      val share = if (api.isSupported() && api.isAppInstalled()) {
        api.requestShareLink(
            wechatPaymentDetails.prepayId,
            wechatPaymentDetails.partnerId,
            wechatPaymentDetails.appId,
            wechatPaymentDetails.packageValue,
            wechatPaymentDetails.timestamp,
            wechatPaymentDetails.nonce,
            wechatPaymentDetails.sign
        )
      } else {
        Single.error(WeChatNotInstalled())
      }

      // Because of subscribeOn, the request and the mapping run on io, while observeOn makes sure
      // the callback always runs on the main thread.
      share
          .subscribeOn(schedulers.io())
          .map(ProcessPaymentResponseMapper)
          .observeOn(schedulers.mainThread())
          .subscribeBy(
              { error ->
                LOG.logDebug(error, null)
                // Only WeChatNotInstalled gets its own code; any other error from the WeChat call
                // is reported as UNKNOWN.
                val result = when (error) {
                  is WeChatNotInstalled -> {
                    ProcessPaymentResponse.ProcessPaymentError(PaymentErrorCode.NOT_INSTALLED)
                  }
                  else -> {
                    ProcessPaymentResponse.ProcessPaymentError(PaymentErrorCode.UNKNOWN)
                  }
                }
                // The second argument is null on both paths, so callers learn about failures only
                // from the error response itself.
                callback.onResult(result, null)
              },
              { result ->
                callback.onResult(result, null)
              }
          )
    }
  }

  // Both known outcomes are reported as success; anything else is an unknown error.
  private object ProcessPaymentResponseMapper :
      Function1<ShareOutcome, ProcessPaymentResponse> {
    override fun invoke(result: ShareOutcome): ProcessPaymentResponse {
      // A ShareCancelled outcome produces the same ProcessPaymentSuccess as ShareSuccess, so a
      // caller cannot tell a cancelled payment from a completed one.
      return when (result) {
        ShareOutcome.ShareSuccess -> ProcessPaymentResponse.ProcessPaymentSuccess
        ShareOutcome.ShareCancelled -> ProcessPaymentResponse.ProcessPaymentSuccess
        else -> ProcessPaymentResponse.ProcessPaymentError(PaymentErrorCode.UNKNOWN)
      }
    }
  }

  private class ProcessRecurringSignOnlyCall(
    private val weChatPaymentWrapper: WeChatPaymentWrapper,
    private val service: WeChatPaymentService,
    private val schedulers: Schedulers
  ) : Processor<ProcessRecurringSignOnlyRequest, ProcessRecurringSignOnlyResponse> {

    override fun process(
      request: ProcessRecurringSignOnlyRequest,
      callback: ResultCallback<ProcessRecurringSignOnlyResponse>,
      callContext: CallContext?
    ) {
      val preEntrustwebId = request.preEntrustwebId
      // The activity is read from the enclosing service on every call, so the current one is used
      // each time.
      val activity = service.activity

      val api = weChatPaymentWrapper.weChatWrapper
      val share = if (api.isSupported() && api.isAppInstalled()) {
        // Of the request, only preEntrustwebId is passed on, together with the activity.
        api.launchShare(activity, preEntrustwebId)
      } else {
        Single.error(WeChatNotInstalled())
      }

      share
          .subscribeOn(schedulers.io())
          .map(ProcessRecurringSignOnlyResponseMapper)
          .observeOn(schedulers.mainThread())
          .subscribeBy(
              { error ->
                LOG.logDebug(error, null)
                // Errors are mapped the same way as in the payment call: NOT_INSTALLED only for
                // WeChatNotInstalled, and UNKNOWN for anything else.
                val result = when (error) {
                  is WeChatNotInstalled -> {
                    ProcessRecurringSignOnlyResponse.ProcessRecurringSignOnlyError(PaymentErrorCode.NOT_INSTALLED)
                  }
                  else -> {
                    ProcessRecurringSignOnlyResponse.ProcessRecurringSignOnlyError(PaymentErrorCode.UNKNOWN)
                  }
                }
                callback.onResult(result, null)
              },
              { result ->
                callback.onResult(result, null)
              }
          )
    }
  }

  // Both known outcomes are reported as success; anything else is an unknown error.
  private object ProcessRecurringSignOnlyResponseMapper :
      Function1<ShareOutcome, ProcessRecurringSignOnlyResponse> {
    override fun invoke(result: ShareOutcome): ProcessRecurringSignOnlyResponse {
      // This mirrors the payment mapper, so a cancelled sign-only flow is also reported as
      // ProcessRecurringSignOnlySuccess.
      return when (result) {
        ShareOutcome.ShareSuccess -> ProcessRecurringSignOnlyResponse.ProcessRecurringSignOnlySuccess
        ShareOutcome.ShareCancelled -> ProcessRecurringSignOnlyResponse.ProcessRecurringSignOnlySuccess
        else -> ProcessRecurringSignOnlyResponse.ProcessRecurringSignOnlyError(PaymentErrorCode.UNKNOWN)
      }
    }
  }
}
