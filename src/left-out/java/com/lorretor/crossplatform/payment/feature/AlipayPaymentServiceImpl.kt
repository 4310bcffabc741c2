/*
 * Exposes Alipay payments to the cross-platform layer as the service "AlipayPayment", routing each
 * incoming action name to one of three nested handlers. run turns the loose payload and callback
 * into typed request and response objects and passes them on. Each handler gets an Alipay result
 * status from the wrapper, maps it to a typed Success or Failure, and reports it through the
 * callback. All handlers share one wrapper, one Schedulers instance, this service (read for the
 * cordova activity or context on every call) and the companion logger.
 */
package com.lorretor.crossplatform.payment.feature

import Kb.s_2
import Xb.t_2
import com.lorretor.alipay.Alipay
import com.lorretor.crossplatform.core.service.CrossplatformGeneratedService
import com.lorretor.crossplatform.core.service.CrossplatformGeneratedService.ServiceOptions
import com.lorretor.crossplatform.service.api.CrossplatformService
import gc.d_2
import java.io.IOException
import logging.Logger
import paymentmodel.AlipayPaymentCapabilities
import paymentmodel.PaymentErrorCode
import paymentmodel.ProcessPaymentRequest
import paymentmodel.ProcessPaymentResponse
import paymentmodel.ProcessRecurringPaymentRequest
import paymentmodel.ProcessRecurringPaymentResponse
import paymentmodel.ProcessRecurringSignOnlyRequest
import paymentmodel.ProcessRecurringSignOnlyResponse
import paymentwrapper.AlipayPaymentWrapper
import scheduling.Schedulers
import app.pipeline.Processor as ActionHandler
import app.pipeline.CallContext as RequestContext
import app.pipeline.ValueProvider as RequestPayload
import app.pipeline.ResultCallback as ResponseCallback
import app.pipeline.ObjectResultCallback as ResponseSink

/**
 * Methods to interact with the Alipay payment clients.
 */
class AlipayPaymentServiceImpl(
    /**
     * Methods to interact with the Alipay payment clients.
     */
    alipayPaymentWrapper: AlipayPaymentWrapper,
    options: ServiceOptions,
    schedulers: Schedulers,
) :
    CrossplatformGeneratedService(options) {

  /**
   * Built once per service and given this same instance, so the handler reads the current cordova
   * activity when a request arrives rather than at construction.
   */
  @JvmField
  val processPaymentHandler: ProcessPaymentHandler =
      ProcessPaymentHandler(alipayPaymentWrapper, this, schedulers)

  /**
   * Receives the same wrapper and schedulers as the other two handlers.
   */
  @JvmField
  val processRecurringPaymentHandler: ProcessRecurringPaymentHandler =
      ProcessRecurringPaymentHandler(alipayPaymentWrapper, this, schedulers)

  @JvmField
  val processRecurringSignOnlyHandler: ProcessRecurringSignOnlyHandler =
      ProcessRecurringSignOnlyHandler(alipayPaymentWrapper, this, schedulers)

  /**
   * Lists the action names run accepts; the first argument is the same literal that
   * serviceIdentifier returns, so changing one means changing the other.
   */
  override fun getCapabilities(): Any =
      AlipayPaymentCapabilities(
          "AlipayPayment",
          "processPayment",
          if (processRecurringPaymentHandler != null) "processRecurringPayment" else null,
          if (processRecurringSignOnlyHandler != null) "processRecurringSignOnly" else null)

  /**
   * The transaction context is not forwarded; every handler is called with a null context.
   */
  @Throws(IOException::class)
  override fun run(
      action: String,
      argument: RequestPayload,
      callback: ResponseSink,
      transaction: RequestContext?
  ) {
    // Action names must match the capability strings exactly; any other name throws
    // UnknownCapability instead of returning a result.
    when (action) {
      "processPayment" -> {
        // The untyped payload is converted to the request class for this action, and the callback
        // is bound to the matching response class, so each branch must pair the request type with
        // its own response type.
        val typedArgument = argument.toModel(ProcessPaymentRequest::class.java)
        val typedCallback = callback.asTyped(ProcessPaymentResponse::class.java)
        processPaymentHandler.handle(typedArgument, typedCallback, null)
      }
      "processRecurringPayment" -> {
        // If the handler reference is null, the elvis branch throws CapabilityNotImplemented for
        // this action.
        processRecurringPaymentHandler?.let { handler ->
          val typedArgument = argument.toModel(ProcessRecurringPaymentRequest::class.java)
          val typedCallback = callback.asTyped(ProcessRecurringPaymentResponse::class.java)
          handler.handle(typedArgument, typedCallback, null)
        } ?: throw CrossplatformService.CapabilityNotImplemented(action)
      }
      "processRecurringSignOnly" -> {
        processRecurringSignOnlyHandler?.let { handler ->
          val typedArgument = argument.toModel(ProcessRecurringSignOnlyRequest::class.java)
          val typedCallback = callback.asTyped(ProcessRecurringSignOnlyResponse::class.java)
          handler.handle(typedArgument, typedCallback, null)
        } ?: throw CrossplatformService.CapabilityNotImplemented(action)
      }
      else -> throw CrossplatformService.UnknownCapability(action)
    }
  }

  /**
   * Must stay equal to the first value passed to AlipayPaymentCapabilities in getCapabilities.
   */
  override fun serviceIdentifier(): String = "AlipayPayment"

  class ProcessPaymentHandler(
      private val wrapper: AlipayPaymentWrapper,
      private val service: AlipayPaymentServiceImpl,
      private val schedulers: Schedulers
  ) : ActionHandler<ProcessPaymentRequest, ProcessPaymentResponse> {

    override fun process(
        request: ProcessPaymentRequest,
        callback: ResponseCallback<ProcessPaymentResponse>,
        requestContext: RequestContext?
    ) {
      // The payment string is taken from the request as it is and handed to the wrapper unchanged.
      val paymentInfo = request.paymentInfo
      val activity = service.cordova.activity
      // When Alipay is not installed the wrapper is never called; the AlipayNotInstalled created
      // here is what the error branch below turns into NOT_INSTALLED.
      val paySingle: s_2<Alipay.ResultStatus> =
          if (AlipayPaymentWrapper.isInstalled(activity)) {
            wrapper.pay(activity, paymentInfo)
          } else {
            s_2.e(AlipayNotInstalled())
          }
      // subscribe on the io scheduler, map the Alipay status, observe on the main scheduler
      val responseSingle =
          t_2(paySingle.k(schedulers.io())) { status: Alipay.ResultStatus ->
            when (status) {
              // Processing is counted as a success, so a pending payment reports Success to the
              // caller; every other status becomes Failure with UNKNOWN.
              Alipay.ResultStatus.Success,
              Alipay.ResultStatus.Processing -> ProcessPaymentResponse.Success
              else -> ProcessPaymentResponse.Failure(errorCode = PaymentErrorCode.UNKNOWN)
            }
          }.g(schedulers.mainThread())
      // error handler first, then success handler
      d_2.e(
          responseSingle,
          {
            // The throwable is logged before being mapped, because the caller only ever sees an
            // error code and never the throwable itself.
            logger.debug(it)
            // Errors still end in a normal Failure result, with the second onResult argument left
            // null. AlipayNotInstalled maps to NOT_INSTALLED and any other throwable maps to
            // UNKNOWN.
            callback.onResult(
                when (it) {
                  is AlipayNotInstalled ->
                      ProcessPaymentResponse.Failure(
                          errorCode = PaymentErrorCode.NOT_INSTALLED)
                  else -> ProcessPaymentResponse.Failure(errorCode = PaymentErrorCode.UNKNOWN)
                },
                null)
          },
          {
            // The mapped response, Success or Failure, is delivered as it is.
            callback.onResult(it, null)
          })
    }
  }

  class ProcessRecurringPaymentHandler(
      private val wrapper: AlipayPaymentWrapper,
      private val service: AlipayPaymentServiceImpl,
      private val schedulers: Schedulers
  ) : ActionHandler<ProcessRecurringPaymentRequest, ProcessRecurringPaymentResponse> {

    override fun process(
        request: ProcessRecurringPaymentRequest,
        callback: ResponseCallback<ProcessRecurringPaymentResponse>,
        requestContext: RequestContext?
    ) {
      // Recurring payments send the combined payment-and-sign string through the same wrapper.pay
      // path used for one-off payments.
      val paymentAndSignInfo = request.paymentAndSignInfo
      val activity = service.cordova.activity
      val paySingle: s_2<Alipay.ResultStatus> =
          if (AlipayPaymentWrapper.isInstalled(activity)) {
            wrapper.pay(activity, paymentAndSignInfo)
          } else {
            s_2.e(AlipayNotInstalled())
          }
      // subscribe on the io scheduler, map the Alipay status, observe on the main scheduler
      val responseSingle =
          t_2(paySingle.k(schedulers.io())) { status: Alipay.ResultStatus ->
            when (status) {
              // Uses the same status mapping as one-off payments: Success and Processing give
              // Success, and anything else gives Failure with UNKNOWN.
              Alipay.ResultStatus.Success,
              Alipay.ResultStatus.Processing -> ProcessRecurringPaymentResponse.Success
              else -> ProcessRecurringPaymentResponse.Failure(errorCode = PaymentErrorCode.UNKNOWN)
            }
          }.g(schedulers.mainThread())
      // error handler first, then success handler
      d_2.e(
          responseSingle,
          {
            // Error handling mirrors ProcessPaymentHandler: the throwable is logged, then mapped
            // to NOT_INSTALLED or UNKNOWN.
            logger.debug(it)
            callback.onResult(when (it) {
              is AlipayNotInstalled -> ProcessRecurringPaymentResponse.Failure(
                  errorCode = PaymentErrorCode.NOT_INSTALLED)
              else -> ProcessRecurringPaymentResponse.Failure(errorCode = PaymentErrorCode.UNKNOWN)
            }, null)
          },
          {
            callback.onResult(it, null)
          })
    }
  }

  class ProcessRecurringSignOnlyHandler(
      private val wrapper: AlipayPaymentWrapper,
      private val service: AlipayPaymentServiceImpl,
      private val schedulers: Schedulers
  ) : ActionHandler<ProcessRecurringSignOnlyRequest, ProcessRecurringSignOnlyResponse> {

    override fun process(
        request: ProcessRecurringSignOnlyRequest,
        callback: ResponseCallback<ProcessRecurringSignOnlyResponse>,
        requestContext: RequestContext?
    ) {
      val signInfo = request.signInfo
      // This handler uses the cordova context rather than the activity, and calls the Alipay
      // client's signSingle directly, skipping both isInstalled and wrapper.pay.
      val activity = service.cordova.context
      // The argument order is sign info first and context second, the reverse of wrapper.pay.
      val signSingle: s_2<Alipay.ResultStatus> = wrapper.alipay.signSingle(signInfo, activity)
      // subscribe on the io scheduler, map the Alipay status, observe on the main scheduler
      val responseSingle =
          t_2(signSingle.k(schedulers.io())) { status: Alipay.ResultStatus ->
            when (status) {
              // Processing counts as a successful signing here too.
              Alipay.ResultStatus.Success,
              Alipay.ResultStatus.Processing -> ProcessRecurringSignOnlyResponse.Success
              else -> ProcessRecurringSignOnlyResponse.Failure(
                  errorCode = PaymentErrorCode.UNKNOWN)
            }
          }.g(schedulers.mainThread())
      // error handler first, then success handler
      d_2.e(
          responseSingle,
          {
            // NOT_INSTALLED is reported only if the throwable from signSingle is an
            // AlipayNotInstalled, since this handler never creates one itself.
            logger.debug(it)
            callback.onResult(when (it) {
              is AlipayNotInstalled -> ProcessRecurringSignOnlyResponse.Failure(
                  errorCode = PaymentErrorCode.NOT_INSTALLED)
              else -> ProcessRecurringSignOnlyResponse.Failure(
                  errorCode = PaymentErrorCode.UNKNOWN)
            }, null)
          },
          {
            callback.onResult(it, null)
          })
    }
  }

  companion object {
    /**
     * A single logger is shared by the error branches of all three handlers.
     */
    @JvmField val logger = Logger("AlipayPaymentServiceImpl")
  }
}
