/*
 * Exposes three Alipay operations, payment, agreement and signing, as service handlers returned by
 * the overridden getters. Each handler checks on every request whether Alipay can be reached on
 * the device. If it can, the handler gets an AlipayClient.ResultStatus from the wrapper or client;
 * if not, the status is built from a not-installed error. A result mapper turns the status into a
 * response, and a success or error handler passes that response to the caller's callback. The
 * handlers share the injected wrapper and schedulers, and they read the host activity or context
 * through the plugin instance only when a request arrives.
 */
package com.lorretor.crossplatform.payment.feature

import Bb.s_2
import Fb.g_2
import Ob.o_2
import Pb.j_2
import Pb.t_2
import Yb.e
import alipay.FunctionAdapter
import alipay.SignAgreementFunction
import android.content.Intent
import android.net.Uri
import com.lorretor.alipay.AlipayClient
import com.lorretor.alipay.R
import com.lorretor.common.model.AlipayNotInstalledException
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService.Options
import com.lorretor.crossplatform.payment.alipay.AlipayPaymentHostServiceClientProto.AlipayPaymentService
import logging.Logger
import proto.AgreementRequest
import proto.AgreementResponse
import proto.PaymentError
import proto.ProcessPaymentRequest
import proto.ProcessPaymentResponse
import proto.SignRequest
import proto.SignResponse
import scheduling.Schedulers
import app.pipeline.ResultCallback as ServiceCallback
import app.pipeline.CallContext as ServiceContext
import app.pipeline.Processor as ServiceHandler
import wrapper.AlipayPaymentWrapper

/**
 * The constructor arguments only feed the three handlers. The plugin passes itself so the handlers
 * can read cordova.activity or cordova.context at request time rather than at construction.
 */
class AlipayPaymentServicePlugin(
    alipayPaymentWrapper: AlipayPaymentWrapper,
    options: Options,
    schedulers: Schedulers
): AlipayPaymentService(options) {

    companion object {
        /**
         * One logger, shared by all three error handlers, which log each failure at debug level
         * before turning it into a Failure response.
         */
        private val log = Logger("AlipayPaymentServicePlugin")
    }

    /**
     * Each handler is built once per plugin, and its getter returns that same instance every time.
     * Per-request state therefore stays out of the handler: every call wraps its own callback in
     * new success and error handler objects.
     */
    private val processPaymentHandler = ProcessPaymentHandler(alipayPaymentWrapper, this, schedulers)
    private val agreementHandler = AgreementHandler(alipayPaymentWrapper, this, schedulers)
    private val signHandler = SignHandler(alipayPaymentWrapper, this, schedulers)

    override fun getProcessPayment(): ServiceHandler<ProcessPaymentRequest, ProcessPaymentResponse> = processPaymentHandler

    override fun getAgreement(): ServiceHandler<AgreementRequest, AgreementResponse> = agreementHandler

    override fun getSign(): ServiceHandler<SignRequest, SignResponse> = signHandler

    /**
     * Passes the mapped response through unchanged, with null as the second callback argument, so
     * the caller always gets a response object and never a raw error.
     */
    class ProcessPaymentSuccessHandler(private val callback: ServiceCallback<ProcessPaymentResponse>): Function1<ProcessPaymentResponse, Unit> {
        override fun invoke(p1: ProcessPaymentResponse) {
            callback.onResult(p1, null)
        }
    }

    class ProcessPaymentErrorHandler(private val callback: ServiceCallback<ProcessPaymentResponse>): Function1<Throwable, Unit> {
        override fun invoke(throwable: Throwable) {
            log.debug(throwable)
            // An AlipayNotInstalled throwable maps to Failure(NOT_INSTALLED). Any other throwable,
            // such as one thrown during payment, maps to Failure(UNKNOWN).
            val result = when (throwable) {
                is AlipayNotInstalled -> ProcessPaymentResponse.Failure(PaymentError.NOT_INSTALLED)
                else -> ProcessPaymentResponse.Failure(PaymentError.UNKNOWN)
            }
            callback.onResult(result, null)
        }
    }

    class ProcessPaymentHandler(
        private val wrapper: AlipayPaymentWrapper,
        private val plugin: AlipayPaymentServicePlugin,
        private val schedulers: Schedulers
    ): ServiceHandler<ProcessPaymentRequest, ProcessPaymentResponse> {
        override fun process(
            request: ProcessPaymentRequest,
            callback: ServiceCallback<ProcessPaymentResponse>,
            context: ServiceContext?
        ) {
            val paymentInfo = request.paymentInfo
            val activity = plugin.cordova.activity
            // The install check runs before any wrapper call, so no pay attempt is made when
            // Alipay is missing; the error value stands in for the status instead.
            val status: s_2<AlipayClient.ResultStatus> = when {
                AlipayPaymentWrapper.isAlipayInstalled(activity) ->
                    wrapper.pay(activity, paymentInfo)
                else ->
                    s_2.e(AlipayNotInstalled())
            }
            // The status is combined with ProcessPaymentResultMapper. The plugin's io and
            // mainThread schedulers are passed in this chain, and the final call takes the error
            // handler first and the success handler second.
            t_2(status.k(schedulers.io()), g_2(ProcessPaymentResultMapper()))
                .g(schedulers.mainThread())
                .e(ProcessPaymentErrorHandler(callback), ProcessPaymentSuccessHandler(callback))
        }
    }

    class AgreementSuccessHandler(private val callback: ServiceCallback<AgreementResponse>): Function1<AgreementResponse, Unit> {
        override fun invoke(p1: AgreementResponse) {
            callback.onResult(p1, null)
        }
    }

    class AgreementErrorHandler(private val callback: ServiceCallback<AgreementResponse>): Function1<Throwable, Unit> {
        override fun invoke(throwable: Throwable) {
            log.debug(throwable)
            val result = when (throwable) {
                is AlipayNotInstalled -> AgreementResponse.Failure(PaymentError.NOT_INSTALLED)
                else -> AgreementResponse.Failure(PaymentError.UNKNOWN)
            }
            callback.onResult(result, null)
        }
    }

    /**
     * Agreement outcomes follow the payment rule: Success or Pending give
     * AgreementResponse.Success, and every other status gives Failure(UNKNOWN).
     */
    class AgreementResultMapper: Function1<AlipayClient.ResultStatus, AgreementResponse> {
        override fun invoke(p1: AlipayClient.ResultStatus): AgreementResponse = when (p1) {
            AlipayClient.ResultStatus.Success, AlipayClient.ResultStatus.Pending -> AgreementResponse.Success
            else -> AgreementResponse.Failure(PaymentError.UNKNOWN)
        }
    }

    class AgreementHandler(
        private val wrapper: AlipayPaymentWrapper,
        private val plugin: AlipayPaymentServicePlugin,
        private val schedulers: Schedulers
    ): ServiceHandler<AgreementRequest, AgreementResponse> {
        override fun process(
            request: AgreementRequest,
            callback: ServiceCallback<AgreementResponse>,
            context: ServiceContext?
        ) {
            val paymentAndSignInfo = request.paymentAndSignInfo
            val activity = plugin.cordova.activity
            // Agreements reuse wrapper.pay, passing paymentAndSignInfo instead of paymentInfo, so
            // apart from the mapper and handlers this path matches payment processing.
            val status: s_2<AlipayClient.ResultStatus> = when {
                AlipayPaymentWrapper.isAlipayInstalled(activity) ->
                    wrapper.pay(activity, paymentAndSignInfo)
                else ->
                    s_2.e(AlipayNotInstalled())
            }
            t_2(status.k(schedulers.io()), g_2(AgreementResultMapper()))
                .g(schedulers.mainThread())
                .e(AgreementErrorHandler(callback), AgreementSuccessHandler(callback))
        }
    }

    class SignResultMapper: Function1<AlipayClient.ResultStatus, SignResponse> {
        override fun invoke(p1: AlipayClient.ResultStatus): SignResponse = when (p1) {
            AlipayClient.ResultStatus.Success, AlipayClient.ResultStatus.Pending -> SignResponse.Success
            else -> SignResponse.Failure(PaymentError.UNKNOWN)
        }
    }

    class SignHandler(
        private val wrapper: AlipayPaymentWrapper,
        private val plugin: AlipayPaymentServicePlugin,
        private val schedulers: Schedulers
    ): ServiceHandler<SignRequest, SignResponse> {
        /**
         * Unlike the other two handlers, signing works through the wrapper's alipayClient directly
         * and checks availability by resolving an intent, not by calling isAlipayInstalled.
         */
        override fun process(request: SignRequest, callback: ServiceCallback<SignResponse>, context: ServiceContext?) {
            val signInfo = request.signInfo
            val context = plugin.cordova.context
            val client = wrapper.alipayClient
            // Alipay counts as installed when some app handles its URI scheme
            val uri = Uri.parse(context.getString(R.string.alipay_scheme) + "://" + context.getString(R.string.alipay_host))
            // The URI is assembled as scheme + "://" + host from string resources, and a VIEW
            // intent with no resolving activity selects the error branch.
            val status: s_2<AlipayClient.ResultStatus> = when {
                // When the intent resolves, the client's source subject is combined with a
                // SignAgreementFunction built from signInfo and the context. The client's own
                // mainThread scheduler is passed here, separate from the plugin schedulers used
                // below.
                Intent(Intent.ACTION_VIEW, uri).resolveActivity(context.packageManager) != null ->
                    j_2(o_2(client.source.subject), FunctionAdapter(0, SignAgreementFunction(signInfo, context)))
                        .k(client.schedulers.mainThread())
                else ->
                    s_2.e(AlipayNotInstalledException)
            }
            // Maps the status with SignResultMapper and hands the outcome to the sign error and
            // success handlers, in that order, just as the other two handlers do.
            t_2(status.k(schedulers.io()), g_2(SignResultMapper()))
                .g(schedulers.mainThread())
                .e(SignErrorHandler(callback), SignSuccessHandler(callback))
        }
    }

    class SignSuccessHandler(private val callback: ServiceCallback<SignResponse>): Function1<SignResponse, Unit> {
        override fun invoke(p1: SignResponse) {
            callback.onResult(p1, null)
        }

    }

    /**
     * Uses the same throwable-to-error rule as the payment and agreement error handlers, then
     * reports the result through the callback with a null second argument.
     */
    class SignErrorHandler(private val callback: ServiceCallback<SignResponse>): Function1<Throwable, Unit> {
        override fun invoke(throwable: Throwable) {
            log.debug(throwable)
            val result = when (throwable) {
                is AlipayNotInstalled -> SignResponse.Failure(PaymentError.NOT_INSTALLED)
                else -> SignResponse.Failure(PaymentError.UNKNOWN)
            }
            callback.onResult(result, null)
        }
    }

    /**
     * Success and Pending both map to ProcessPaymentResponse.Success, so a pending payment is
     * reported to the caller as succeeded. Any other status maps to Failure(UNKNOWN).
     */
    class ProcessPaymentResultMapper: Function1<AlipayClient.ResultStatus, ProcessPaymentResponse> {
        override fun invoke(p1: AlipayClient.ResultStatus): ProcessPaymentResponse = when (p1) {
            AlipayClient.ResultStatus.Success, AlipayClient.ResultStatus.Pending -> ProcessPaymentResponse.Success
            else -> ProcessPaymentResponse.Failure(PaymentError.UNKNOWN)
        }
    }
}
