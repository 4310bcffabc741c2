/*
 * Declares the host-side contract for the Alipay payment service, where run sends an action name
 * to one of three processors. Before each call, the untyped argument is converted through toModel
 * and the untyped callback is wrapped through asTyped, both of which the implementer supplies.
 * processPayment is required, while the two recurring processors default to null. capabilities
 * reports a name only for the processors that are set, so a caller can see what is available
 * before calling run.
 */
package com.lorretor.crossplatform.payment.alipay

import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.ResultCallback
import app.pipeline.Processor
import app.pipeline.ObjectResultCallback
import app.pipeline.ValueProvider
import app.pipeline.CallContext
import kotlinx.coroutines.flow.Flow

object AlipayPaymentHostServiceClientProto {

  interface AlipayPaymentService : CrossplatformService {

    /**
     * An optional action left unset contributes null here. For example, overriding only
     * processRecurringPayment yields "processPayment", "processRecurringPayment" and null.
     */
    override val capabilities: AlipayPaymentHostServiceProto.AlipayPaymentCapabilities
      get() = AlipayPaymentHostServiceProto.AlipayPaymentCapabilities(
        "AlipayPayment",
        "processPayment",
        processRecurringPayment?.let { "processRecurringPayment" },
        processRecurringSignOnly?.let { "processRecurringSignOnly" }
      )

    val processPayment: Processor<
        AlipayPaymentProto.ProcessPaymentRequest,
        AlipayPaymentProto.ProcessPaymentResponse
        >

    /**
     * This is null unless an implementer overrides it. Overriding it both enables the action in
     * run and adds its name to capabilities.
     */
    val processRecurringPayment: Processor<
        AlipayPaymentProto.ProcessRecurringPaymentRequest,
        AlipayPaymentProto.ProcessRecurringPaymentResponse
        >? get() = null

    /**
     * Like processRecurringPayment, this stays disabled until it is overridden with a non-null
     * processor.
     */
    val processRecurringSignOnly: Processor<
        AlipayPaymentProto.ProcessRecurringSignOnlyRequest,
        AlipayPaymentProto.ProcessRecurringSignOnlyResponse
        >? get() = null

    override fun serviceIdentifier() = "AlipayPayment"

    override fun run(action: String, argument: ValueProvider, callback: ObjectResultCallback, channel: CallContext?) {
      // When the safe call on an optional processor yields null, as it does while that processor
      // is unset, the branch throws CapabilityNotImplemented. That is kept distinct from
      // UnknownCapability, which covers names outside the three. In every branch the incoming
      // channel is dropped and null is passed instead.
      when (action) {
        "processPayment" -> processPayment.process(
          toModel(argument, AlipayPaymentProto.ProcessPaymentRequest::class.java),
          asTyped(callback, AlipayPaymentProto.ProcessPaymentResponse::class.java),
          /* channel = */ null
        )
        "processRecurringPayment" -> processRecurringPayment?.process(
          toModel(
            argument, AlipayPaymentProto.ProcessRecurringPaymentRequest::class.java
          ),
          asTyped(
            callback, AlipayPaymentProto.ProcessRecurringPaymentResponse::class.java
            ),
          /* channel = */ null
        ) ?: throw CrossplatformService.CapabilityNotImplemented(action)
        "processRecurringSignOnly" -> processRecurringSignOnly?.process(
          toModel(
            argument, AlipayPaymentProto.ProcessRecurringSignOnlyRequest::class.java
          ),
          asTyped(
            callback, AlipayPaymentProto.ProcessRecurringSignOnlyResponse::class.java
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
     * The implementer supplies this conversion, and run calls it before the processor so every
     * processor receives an already typed request.
     */
    fun <T> toModel(argument: ValueProvider, klass: Class<T>): T
  }
}
