package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.Processor as b_2
import app.pipeline.ObjectResultCallback as c_2
import app.pipeline.ValueProvider as d_2
import app.pipeline.CallContext as f_2

/**
 * Host-side contract for the "ExternalPayment" service: four required payment steps plus an
 * optional V2 status query.
 */
class ExternalPaymentHostServiceClientProto {
  interface ExternalPaymentService : CrossplatformService {
    fun <T> toModel(argument: d_2, klass: Class<T>): T

    fun <T> asTyped(callback: c_2, klass: Class<T>): app.pipeline.ResultCallback<T>

    val initializeExternalPayment: b_2<ExternalPaymentProto.InitializeExternalPaymentRequest, ExternalPaymentProto.InitializeExternalPaymentResponse>

    val processExternalPayment: b_2<ExternalPaymentProto.ProcessExternalPaymentRequest, ExternalPaymentProto.ProcessExternalPaymentResponse>

    val getExternalPaymentStatus: b_2<ExternalPaymentProto.GetExternalPaymentStatusRequest, ExternalPaymentProto.GetExternalPaymentStatusResponse>

    val cancelExternalPayment: b_2<ExternalPaymentProto.CancelExternalPaymentRequest, ExternalPaymentProto.CancelExternalPaymentResponse>

    // Optional capability; null when the host does not implement it
    val getExternalPaymentStatusV2: b_2<ExternalPaymentProto.GetExternalPaymentStatusV2Request, ExternalPaymentProto.GetExternalPaymentStatusV2Response>?
      get() = null

    override val capabilities: ExternalPaymentHostServiceProto.ExternalPaymentCapabilities get() = ExternalPaymentHostServiceProto.ExternalPaymentCapabilities.invoke(
        "ExternalPayment",
        "initializeExternalPayment",
        "processExternalPayment",
        "getExternalPaymentStatus",
        "cancelExternalPayment",
        "getExternalPaymentStatusV2".takeIf {
            // "getExternalPaymentStatusV2" is advertised only when its handler is non-null; the
            // other four names are always listed.
            getExternalPaymentStatusV2 != null },
    )

    override fun run(
      action: String,
      argument: d_2,
      callback: c_2,
      extra: f_2?,
    ) {
      // Each branch decodes the argument into the request class for that action and wraps the
      // callback with the matching response class, so request and response types must stay paired.
      when (action) {
        "initializeExternalPayment" -> {
          // The third argument is always null; the extra parameter is never forwarded.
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
          // A local copy keeps the null check and the call consistent even if an override's getter
          // returns a different value on each read.
          val getExternalPaymentStatusV2 = this.getExternalPaymentStatusV2
          if (getExternalPaymentStatusV2 == null) {
            // A host without V2 reports CapabilityNotImplemented, distinct from UnknownCapability
            // for unrecognised names.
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
     * No payment action is channel-based, so all actions go to the shared default handler.
     */
    override fun runChannel(
      action: String,
      argument: d_2,
      inboundStream: Ec.f_2<d_2>,
    ): Ec.f_2<Any> = when (action) {
      else -> CrossplatformService.Defaults.runChannel(action, argument, inboundStream)
    }

    override fun serviceIdentifier(): String = "ExternalPayment"
  }

}
