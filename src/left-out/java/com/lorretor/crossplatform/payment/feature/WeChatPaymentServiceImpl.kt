/*
 * Exposes WeChat one-off payment and recurring sign-up as actions of a cross-platform service. run
 * turns the action string and payload into a typed request and passes it to one of two handlers.
 * Each handler checks that WeChat is installed and can pay, starts the WeChat call on the io
 * scheduler, maps the PaymentCheckResult to a response and delivers it on the main thread through
 * the callback. Both handlers share the wrapper and schedulers given to the service. Failures
 * reach the caller as Error responses with NOT_INSTALLED or UNKNOWN codes, not as thrown
 * exceptions.
 */
package com.lorretor.crossplatform.payment.feature

import app.pipeline.Processor as ActionHandler
import app.pipeline.CallContext as RequestContext
import app.pipeline.ValueProvider as RequestPayload
import app.pipeline.ResultCallback as ResponseCallback
import app.pipeline.ObjectResultCallback as ResponseSink
import com.lorretor.crossplatform.core.service.CrossplatformGeneratedService
import com.lorretor.crossplatform.service.api.CrossplatformService
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import java.io.IOException
import logging.Logger
import model.PaymentErrorCode
import model.ProcessPaymentRequest
import model.ProcessPaymentResponse
import model.ProcessRecurringRequest
import model.ProcessRecurringResponse
import model.ServiceDescriptor
import payments.WeChatPaymentWrapper
import scheduling.Schedulers
import wechat.PaymentCheckResult

class WeChatPaymentServiceImpl(
  weChatPaymentWrapper: WeChatPaymentWrapper,
  options: CrossplatformGeneratedService.ServiceOptions,
  schedulers: Schedulers
) : CrossplatformGeneratedService(options) {

  companion object {
    val LOG = Logger(WeChatPaymentServiceImpl::class.java.simpleName)
  }

  private val paymentHandler = ProcessPaymentHandler(weChatPaymentWrapper, schedulers)
  /**
   * Declared nullable so that getCapabilities and run can test it, but as built here it is never
   * null.
   */
  private val entrustHandler: ProcessRecurringHandler? =
    ProcessRecurringHandler(weChatPaymentWrapper, this, schedulers)

  /**
   * Lists the service id, the one-off payment action, a null third field, and the sign-only action
   * while entrustHandler exists; processRecurringPayment is not advertised.
   */
  override fun getCapabilities(): ServiceDescriptor {
    return ServiceDescriptor(
        serviceIdentifier(),
        "processPayment",
        null,
        if (entrustHandler != null) {
          "processRecurringSignOnly"
        } else {
          null
        }
    )
  }

  @Throws(IOException::class)
  override fun run(action: String, argument: RequestPayload, callback: ResponseSink,
      requestContext: RequestContext?) {
    // processRecurringPayment is recognised but always throws CapabilityNotImplemented, while any
    // unlisted action throws UnknownCapability; the handlers get null in place of the incoming
    // requestContext.
    when (action) {
      "processPayment" -> paymentHandler.handle(
          toModel(argument, ProcessPaymentRequest::class.java),
          asTyped(callback, ProcessPaymentResponse::class.java),
          null
      )
      "processRecurringPayment" -> throw CrossplatformService.CapabilityNotImplemented(action)
      "processRecurringSignOnly" -> entrustHandler?.handle(
          toModel(argument, ProcessRecurringRequest::class.java),
          asTyped(callback, ProcessRecurringResponse::class.java),
          null
      ) ?: throw CrossplatformService.CapabilityNotImplemented(action)
      else -> throw CrossplatformService.UnknownCapability(action)
    }
  }

  override fun serviceIdentifier(): String {
    // Also used as the first field of the descriptor built by getCapabilities.
    return "WechatPayment"
  }

  private class ProcessPaymentHandler(
    private val wrapper: WeChatPaymentWrapper,
    private val schedulers: Schedulers
  ) : ActionHandler<ProcessPaymentRequest, ProcessPaymentResponse> {

    override fun process(
      request: ProcessPaymentRequest,
      callback: ResponseCallback<ProcessPaymentResponse>,
      requestContext: RequestContext?
    ) {
      val details = request.wechatPaymentDetails

      val api = wrapper.api
      // Fails right away when WeChat is missing or cannot take payments
      val payment = if (api.isInstalled() && api.isPaySupported()) {
        api.startPayment(
            details.prepayId,
            details.partnerId,
            details.appId,
            details.packageValue,
            details.timestamp,
            details.nonce,
            details.sign
        )
      } else {
        // This error goes to onError and maps to NOT_INSTALLED; any other throwable, such as one
        // from startPayment or the mapper, maps to UNKNOWN.
        Single.error<PaymentCheckResult>(WeChatNotInstalled())
      }

      // observeOn(mainThread) comes after map, so only the callback runs on the main thread, while
      // the mapping runs on io.
      payment
          .subscribeOn(schedulers.io())
          .map(PaymentResultMapper())
          .observeOn(schedulers.mainThread())
          .subscribeBy(
              onError = {
                LOG.error(it)
                val error = when (it) {
                  is WeChatNotInstalled -> PaymentErrorCode.NOT_INSTALLED
                  else -> PaymentErrorCode.UNKNOWN
                }
                callback(ProcessPaymentResponse.Error(error), null)
              },
              onSuccess = {
                callback(it, null)
              }
          )
    }
  }

  /**
   * Only Paid and Confirmed count as success; every other PaymentCheckResult becomes
   * Error(UNKNOWN), so it cannot be told apart from an unexpected exception.
   */
  private class PaymentResultMapper :
      ((PaymentCheckResult) -> ProcessPaymentResponse) {
    override fun invoke(p1: PaymentCheckResult) = when (p1) {
      PaymentCheckResult.Paid, PaymentCheckResult.Confirmed -> ProcessPaymentResponse.Success
      else -> ProcessPaymentResponse.Error(PaymentErrorCode.UNKNOWN)
    }
  }

  /**
   * Signs a recurring payment agreement from its pre-entrust web id.
   */
  private class ProcessRecurringHandler(
    private val wrapper: WeChatPaymentWrapper,
    private val service: WeChatPaymentServiceImpl,
    private val schedulers: Schedulers
  ) : ActionHandler<ProcessRecurringRequest, ProcessRecurringResponse> {

    override fun process(
      request: ProcessRecurringRequest,
      callback: ResponseCallback<ProcessRecurringResponse>,
      requestContext: RequestContext?
    ) {
      val preEntrustWebId = request.preEntrustwebId
      // The handler is built while the service is still being constructed, so the context is read
      // here, when a request arrives, and not in the handler's constructor.
      val context = service.cordova.context
      val api = wrapper.api
      // Fails right away when WeChat is missing or cannot take payments
      val entrust = if (api.isInstalled() && api.isPaySupported()) {
        // startEntrust yields the same PaymentCheckResult type as startPayment, which lets both
        // branches form a single Single.
        api.startEntrust(context, preEntrustWebId)
      } else {
        Single.error<PaymentCheckResult>(WeChatNotInstalled())
      }
      entrust
          .subscribeOn(schedulers.io())
          .map(RecurringResultMapper())
          .observeOn(schedulers.mainThread())
          .subscribeBy(
              onError = {
                LOG.error(it)
                val error = when (it) {
                  is WeChatNotInstalled -> PaymentErrorCode.NOT_INSTALLED
                  else -> PaymentErrorCode.UNKNOWN
                }
                callback(ProcessRecurringResponse.Error(error), null)
              },
              onSuccess = {
                callback(it, null)
              }
          )
    }
  }

  private class RecurringResultMapper :
      ((PaymentCheckResult) -> ProcessRecurringResponse) {
    /**
     * Applies the same Paid or Confirmed rule as PaymentResultMapper, but produces
     * ProcessRecurringResponse values.
     */
    override fun invoke(p1: PaymentCheckResult) = when (p1) {
      PaymentCheckResult.Paid, PaymentCheckResult.Confirmed -> ProcessRecurringResponse.Success
      else -> ProcessRecurringResponse.Error(PaymentErrorCode.UNKNOWN)
    }
  }
}
