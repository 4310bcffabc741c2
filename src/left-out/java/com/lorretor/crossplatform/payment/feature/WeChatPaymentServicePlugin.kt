/*
 * Exposes WeChat payment and pre-entrust as two service handlers built once, when the plugin is
 * constructed. Both share the same wrapper and schedulers. Each request goes to the wrapper, and
 * the returned WeChatResult is turned into a response. That response, or an error response built
 * from any failure, goes to the callback with a null second argument. Only PreEntrustHandler needs
 * the plugin itself, to reach its cordova context.
 */
package com.lorretor.crossplatform.payment.feature

import Fb.g_2
import Pb.t_2
import Yb.e
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.lorretor.crossplatform.payment.wechat.WechatPaymentHostServiceClientProto.WechatPaymentService
import logging.Logger
import scheduling.Schedulers
import app.pipeline.ResultCallback as ServiceCallback
import app.pipeline.CallContext as ServiceContext
import app.pipeline.Processor as ServiceHandler
import wechatpay.WeChatPaymentWrapper
import wechatproto.PreEntrustRequest
import wechatproto.PreEntrustResponse
import wechatproto.ProcessPaymentRequest
import wechatproto.ProcessPaymentResponse
import wechatproto.WechatPaymentErrorCode
import wechatsdk.WeChatResult

/**
 * Plugin class responsible for WeChat payment plugin actions.
 */
class WeChatPaymentServicePlugin(
  weChatPaymentWrapper: WeChatPaymentWrapper,
  options: CrossplatformGeneratedService.Options,
  schedulers: Schedulers,
) : WechatPaymentService(options) {

  /**
   * Needs only the wrapper and schedulers, since a payment request carries all the details the
   * wrapper uses.
   */
  override val processPayment: ServiceHandler<ProcessPaymentRequest, ProcessPaymentResponse> =
    ProcessPaymentHandler(weChatPaymentWrapper, schedulers)
  /**
   * Passing the plugin lets the handler read cordova.context at request time rather than capturing
   * it during construction.
   */
  override val preEntrust: ServiceHandler<PreEntrustRequest, PreEntrustResponse> =
    PreEntrustHandler(weChatPaymentWrapper, this, schedulers)

  private class ProcessPaymentHandler(
    private val wrapper: WeChatPaymentWrapper,
    private val schedulers: Schedulers,
  ) : ServiceHandler<ProcessPaymentRequest, ProcessPaymentResponse> {

    override fun process(
      request: ProcessPaymentRequest,
      callback: ServiceCallback<ProcessPaymentResponse>,
      serviceContext: ServiceContext?,
    ) {
      val paymentDetails = request.wechatPaymentDetails
      val result = wrapper.performPayment(paymentDetails)
      // Run in the background, map the WeChat result, deliver on the main thread
      t_2(
        result.k(schedulers.io()),
        g_2<WeChatResult, ProcessPaymentResponse> { paymentResult ->
          when (paymentResult) {
            // Cancelled maps to Success just like Success, so callers cannot tell a user cancel
            // from a completed payment; any other WeChatResult becomes Error(UNKNOWN).
            WeChatResult.Success, WeChatResult.Cancelled -> ProcessPaymentResponse.Success
            else -> ProcessPaymentResponse.Error(WechatPaymentErrorCode.UNKNOWN)
          }
        },
      )
        .g(schedulers.mainThread())
        .e(
          onError = {
            LOG.debug(it)
            val r = if (it is WeChatNotInstalled) {
              // Only a WeChatNotInstalled error gets its own code; every other throwable becomes
              // UNKNOWN and is only logged at debug level.
              ProcessPaymentResponse.Error(WechatPaymentErrorCode.NOT_INSTALLED)
            } else {
              ProcessPaymentResponse.Error(WechatPaymentErrorCode.UNKNOWN)
            }
            callback.onResult(r, null)
          },
          onSuccess = { callback.onResult(it, null) },
        )
    }
  }

  private class PreEntrustHandler(
    private val wrapper: WeChatPaymentWrapper,
    private val plugin: WeChatPaymentServicePlugin,
    private val schedulers: Schedulers,
  ) : ServiceHandler<PreEntrustRequest, PreEntrustResponse> {

    override fun process(
      request: PreEntrustRequest,
      callback: ServiceCallback<PreEntrustResponse>,
      serviceContext: ServiceContext?,
    ) {
      val webId = request.preEntrustwebId
      // The context is looked up on each call, so it reflects whatever the cordova host holds at
      // that moment.
      val context = plugin.cordova.context
      val result = wrapper.preEntrust(webId, context)
      // Run in the background, map the WeChat result, deliver on the main thread
      t_2(
        result.k(schedulers.io()),
        g_2<WeChatResult, PreEntrustResponse> {
          when (it) {
            // Uses the same mapping as payments: Success and Cancelled both count as Success.
            WeChatResult.Success, WeChatResult.Cancelled -> PreEntrustResponse.Success
            else -> PreEntrustResponse.Error(WechatPaymentErrorCode.UNKNOWN)
          }
        },
      )
        .g(schedulers.mainThread())
        .e(onError = {
          LOG.debug(it)
          val a = if (it is WeChatNotInstalled) {
            // Errors map to codes exactly as in ProcessPaymentHandler.
            PreEntrustResponse.Error(WechatPaymentErrorCode.NOT_INSTALLED)
          } else {
            PreEntrustResponse.Error(WechatPaymentErrorCode.UNKNOWN)
          }
          callback.onResult(a, null)
        }, onSuccess = { callback.onResult(it, null) })
    }
  }

  companion object {
    /**
     * One logger, tagged with the plugin name, serves both nested handlers.
     */
    private val LOG = Logger("WeChatPaymentServicePlugin")
  }
}
