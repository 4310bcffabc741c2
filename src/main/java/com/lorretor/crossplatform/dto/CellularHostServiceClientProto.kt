/*
 * Routes cross-platform Cellular calls to a required getEncryptedPhoneNumber processor and an
 * optional getCellularCapabilities processor that defaults to null. run decodes the argument
 * through toModel, wraps the callback through asTyped, and invokes the processor matching the
 * action, passing null as its context. Streaming calls use the shared default handler.
 */
package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.ResultCallback
import app.pipeline.Processor
import app.pipeline.ObjectResultCallback
import app.pipeline.ValueProvider
import app.pipeline.CallContext
import kotlinx.coroutines.flow.Flow

object CellularHostServiceClientProto {
  interface CellularService : CrossplatformService {
    val getEncryptedPhoneNumber: Processor<CellularProto.GetEncryptedPhoneNumberRequest,
        CellularProto.GetEncryptedPhoneNumberResponse>
    val getCellularCapabilities: Processor<CellularProto.GetCellularCapabilitiesRequest,
        CellularProto.GetCellularCapabilitiesResponse>?
      
    get() = null

    override fun serviceIdentifier(): String = "Cellular"

    /**
     * getCellularCapabilities is listed only when its processor is non-null, so the reported set
     * matches what run can serve; getEncryptedPhoneNumber is always listed since its processor is
     * required.
     */
    override val capabilities: CellularHostServiceProto.CellularCapabilities
      
    get() =
          CellularHostServiceProto.CellularCapabilities(
        serviceName = "Cellular",
        getEncryptedPhoneNumber = "getEncryptedPhoneNumber",
        getCellularCapabilities = if (getCellularCapabilities != null) "getCellularCapabilities" else null
    )

    override fun run(
      action: String,
      argument: ValueProvider,
      callback: ObjectResultCallback,
      options: CallContext?
    ) {
      // A null getCellularCapabilities makes the safe call skip toModel and return null, which the
      // elvis turns into CapabilityNotImplemented; names outside these two raise UnknownCapability
      // instead.
      when (action) {
        "getEncryptedPhoneNumber" -> getEncryptedPhoneNumber.process(
          toModel(argument, CellularProto.GetEncryptedPhoneNumberRequest::class.java),
          asTyped(
              callback, CellularProto.GetEncryptedPhoneNumberResponse::class.java),
          null
        )
        "getCellularCapabilities" -> getCellularCapabilities?.process(
          toModel(argument, CellularProto.GetCellularCapabilitiesRequest::class.java),
          asTyped(
              callback, CellularProto.GetCellularCapabilitiesResponse::class.java),
          null
        ) ?: throw CrossplatformService.CapabilityNotImplemented(action)
        else -> throw CrossplatformService.UnknownCapability(action)
      }
    }

    override fun runChannel(
      action: String,
      argument: ValueProvider,
      inboundStream: Flow<out ValueProvider>
    ): Flow<Any> {
      return CrossplatformService.Defaults.runChannel(action, argument, inboundStream)
    }

    fun <T> toModel(argument: ValueProvider, clazz: Class<T>): T

    fun <T> asTyped(callback: ObjectResultCallback, clazz: Class<T>): ResultCallback<T>
  }
}
