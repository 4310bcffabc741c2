/*
 * Maps named ExternalPayment actions onto five typed processors. Four of them are required and
 * one, the V2 status lookup, may be absent. For each call, run builds the request object with
 * toModel and adapts the raw callback with asTyped to the response type of the matched action,
 * then calls process on the chosen processor. The capabilities list names all five actions, but
 * the V2 slot is null unless an implementer overrides getExternalPaymentStatusV2. Streaming calls
 * are not handled here and fall through to the shared defaults.
 */
package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.Processor
import app.pipeline.ObjectResultCallback
import app.pipeline.ValueProvider
import app.pipeline.CallContext
import kotlinx.coroutines.flow.Flow

class ExternalPaymentHostServiceClientProto {
  interface ExternalPaymentService : CrossplatformService {
    /**
     * toModel must produce an instance of klass from the raw argument. run calls it once per
     * request with the request class of the matched action.
     */
    fun <T> toModel(argument: ValueProvider, klass: Class<T>): T

    fun <T> asTyped(callback: ObjectResultCallback, klass: Class<T>): app.pipeline.ResultCallback<T>

    /**
     * The four required processors are called by run with no null check, so an implementer must
     * supply all of them.
     */
    val initializeExternalPayment: Processor<ExternalPaymentProto.InitializeExternalPaymentRequest, ExternalPaymentProto.InitializeExternalPaymentResponse>

    val processExternalPayment: Processor<ExternalPaymentProto.ProcessExternalPaymentRequest, ExternalPaymentProto.ProcessExternalPaymentResponse>

    val getExternalPaymentStatus: Processor<ExternalPaymentProto.GetExternalPaymentStatusRequest, ExternalPaymentProto.GetExternalPaymentStatusResponse>

    val cancelExternalPayment: Processor<ExternalPaymentProto.CancelExternalPaymentRequest, ExternalPaymentProto.CancelExternalPaymentResponse>

    // Optional capability; null when the host does not implement it
    val getExternalPaymentStatusV2: Processor<ExternalPaymentProto.GetExternalPaymentStatusV2Request, ExternalPaymentProto.GetExternalPaymentStatusV2Response>?
      get() = null

    /**
     * The slot order follows the declaration order. If the V2 processor is missing, the call is
     * invoke("ExternalPayment", "initializeExternalPayment", "processExternalPayment",
     * "getExternalPaymentStatus", "cancelExternalPayment", null).
     */
    override val capabilities: ExternalPaymentHostServiceProto.ExternalPaymentCapabilities get() = ExternalPaymentHostServiceProto.ExternalPaymentCapabilities.invoke(
        "ExternalPayment",
        "initializeExternalPayment",
        "processExternalPayment",
        "getExternalPaymentStatus",
        "cancelExternalPayment",
        "getExternalPaymentStatusV2".takeIf {
            getExternalPaymentStatusV2 != null },
    )

    override fun run(
      action: String,
      argument: ValueProvider,
      callback: ObjectResultCallback,
      extra: CallContext?,
    ) {
      // The action string must match a case exactly. Any other string, including one that differs
      // only in case, throws UnknownCapability.
      when (action) {
        "initializeExternalPayment" -> {
          // The request is converted before the callback is wrapped, so a bad argument fails
          // before any processor sees it. The extra context is dropped, and null is passed
          // instead.
          initializeExternalPayment.process(
                   toModel(argument, 
                        ExternalPaymentProto.InitializeExternalPaymentRequest::class.java
                    ),
             asTyped(callback, 
                       ExternalPaymentProto.InitializeExternalPaymentResponse::class.java
                    ),
             null
          )
        }
        "processExternalPayment" -> {
          processExternalPayment.process(
                   toModel(argument, 
                        ExternalPaymentProto.ProcessExternalPaymentRequest::class.java
                    ),
             asTyped(callback, 
                       ExternalPaymentProto.ProcessExternalPaymentResponse::class.java
                    ),
             null
          )
        }
        "getExternalPaymentStatus" -> {
          getExternalPaymentStatus.process(
                   toModel(argument, 
                        ExternalPaymentProto.GetExternalPaymentStatusRequest::class.java
                    ),
             asTyped(callback, 
                       ExternalPaymentProto.GetExternalPaymentStatusResponse::class.java
                    ),
             null
          )
        }
        "cancelExternalPayment" -> {
          cancelExternalPayment.process(
                   toModel(argument, 
                        ExternalPaymentProto.CancelExternalPaymentRequest::class.java
                    ),
             asTyped(callback, 
                       ExternalPaymentProto.CancelExternalPaymentResponse::class.java
                    ),
             null
          )
        }
        "getExternalPaymentStatusV2" -> {
          // A local copy lets the compiler treat the value as non-null after the check. It also
          // means the getter is read only once for this call.
          val getExternalPaymentStatusV2 = this.getExternalPaymentStatusV2
          if (getExternalPaymentStatusV2 == null) {
            // Throwing here, instead of UnknownCapability, tells the caller that the action exists
            // but this implementer did not provide it.
            throw CrossplatformService.CapabilityNotImplemented(action)
          }
          getExternalPaymentStatusV2.process(
                   toModel(argument, 
                        ExternalPaymentProto.GetExternalPaymentStatusV2Request::class.java
                    ),
             asTyped(callback, 
                       ExternalPaymentProto.GetExternalPaymentStatusV2Response::class.java
                    ),
             null
          )
        }
        else -> throw CrossplatformService.UnknownCapability(action)
      }
    }

    /**
     * With only an else branch, every channel action is delegated unchanged to
     * CrossplatformService.Defaults.
     */
    override fun runChannel(
      action: String,
      argument: ValueProvider,
      inboundStream: Flow<ValueProvider>,
    ): Flow<Any> = when (action) {
      else -> CrossplatformService.Defaults.runChannel(action, argument, inboundStream)
    }

    /**
     * This is the same string used as the first entry of capabilities.
     */
    override fun serviceIdentifier(): String = "ExternalPayment"
  }

}
