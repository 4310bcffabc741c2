/*
 * Declares the host-side contract for the WeChat payment service, which mirrors the Alipay
 * contract but has its own request and response types. run matches an action name, converts the
 * untyped argument with toModel, adapts the callback with asTyped and then invokes the matching
 * processor. Only processPayment must be provided, and the two recurring processors are optional
 * and null by default. capabilities reads those same properties, so the advertised names stay in
 * step with what run can execute.
 */
package com.lorretor.crossplatform.payment.wechat

import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.ResultCallback
import app.pipeline.Processor
import app.pipeline.ObjectResultCallback
import app.pipeline.ValueProvider
import app.pipeline.CallContext
import kotlinx.coroutines.flow.Flow

object WechatPaymentHostServiceClientProto {

  interface WechatPaymentService : CrossplatformService {

    /**
     * This is recomputed on each read, so a processor that is unset yields a null entry. With
     * neither recurring processor overridden, the last two values are both null.
     */
    override val capabilities: WechatPaymentHostServiceProto.WechatPaymentCapabilities
      get() = WechatPaymentHostServiceProto.WechatPaymentCapabilities(
        "WechatPayment",
        "processPayment",
        processRecurringPayment?.let { "processRecurringPayment" },
        processRecurringSignOnly?.let { "processRecurringSignOnly" }
      )

    val processPayment: Processor<
        WechatPaymentProto.ProcessPaymentRequest,
        WechatPaymentProto.ProcessPaymentResponse
        >

    /**
     * Overriding this with a non-null processor is what switches the action on, both in run and in
     * capabilities.
     */
    val processRecurringPayment: Processor<
        WechatPaymentProto.ProcessRecurringPaymentRequest,
        WechatPaymentProto.ProcessRecurringPaymentResponse
        >? get() = null

    /**
     * This remains disabled until it is overridden, and while it is disabled run rejects the
     * action with CapabilityNotImplemented.
     */
    val processRecurringSignOnly: Processor<
        WechatPaymentProto.ProcessRecurringSignOnlyRequest,
        WechatPaymentProto.ProcessRecurringSignOnlyResponse
        >? get() = null

    override fun serviceIdentifier() = "WechatPayment"

    override fun run(action: String, argument: ValueProvider, callback: ObjectResultCallback, channel: CallContext?) {
      // A name that matches no branch raises UnknownCapability. A matching optional name whose
      // processor is unset raises CapabilityNotImplemented instead, because the safe call yields
      // null. The channel argument is not passed through, and each processor receives null.
      when (action) {
        "processPayment" -> processPayment.process(
          toModel(argument, WechatPaymentProto.ProcessPaymentRequest::class.java),
          asTyped(callback, WechatPaymentProto.ProcessPaymentResponse::class.java),
          /* channel = */ null
        )
        "processRecurringPayment" -> processRecurringPayment?.process(
          toModel(
            argument, WechatPaymentProto.ProcessRecurringPaymentRequest::class.java
          ),
          asTyped(
            callback, WechatPaymentProto.ProcessRecurringPaymentResponse::class.java
            ),
          /* channel = */ null
        ) ?: throw CrossplatformService.CapabilityNotImplemented(action)
        "processRecurringSignOnly" -> processRecurringSignOnly?.process(
          toModel(argument, WechatPaymentProto.ProcessRecurringSignOnlyRequest::class.java),
          asTyped(
            callback, WechatPaymentProto.ProcessRecurringSignOnlyResponse::class.java
            ),
          /* channel = */ null
        ) ?: throw CrossplatformService.CapabilityNotImplemented(action)
        else -> throw CrossplatformService.UnknownCapability(action)
      }
    }

    // No channel capabilities are offered, so this always fails.
    override fun runChannel(
      action: String,
      argument: ValueProvider,
      inboundStream: Flow<ValueProvider>
    ): Flow<Any> = CrossplatformService.Defaults.runChannel(action, argument, inboundStream)

    fun <T> asTyped(callback: ObjectResultCallback, klass: Class<T>): ResultCallback<T>

    /**
     * The implementer supplies this hook, which builds the typed request from the untyped argument
     * before any processor runs.
     */
    fun <T> toModel(argument: ValueProvider, klass: Class<T>): T
  }
}
