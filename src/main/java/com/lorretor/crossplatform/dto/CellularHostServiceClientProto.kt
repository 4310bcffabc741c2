package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.ResultCallback as a_2
import app.pipeline.Processor as b_2
import app.pipeline.ObjectResultCallback as c_2
import app.pipeline.ValueProvider as d_2
import app.pipeline.CallContext as f_2

/**
 * Cellular host service with one required handler and one optional one.
 */
object CellularHostServiceClientProto {
  interface CellularService : CrossplatformService {
    val getEncryptedPhoneNumber: b_2<CellularProto.GetEncryptedPhoneNumberRequest,
        CellularProto.GetEncryptedPhoneNumberResponse>
    val getCellularCapabilities: b_2<CellularProto.GetCellularCapabilitiesRequest,
        CellularProto.GetCellularCapabilitiesResponse>?
      
    get() = null

    override fun serviceIdentifier(): String = "Cellular"

    /**
     * getCellularCapabilities is advertised only when its handler is set, which keeps the list
     * consistent with run throwing CapabilityNotImplemented for it.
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
      argument: d_2,
      callback: c_2,
      options: f_2?
    ) {
      // The required handler is called directly; only the optional one needs the null check and
      // the throw. Neither receives options.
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

    /**
     * Channel requests go straight to the shared default.
     */
    override fun runChannel(
      action: String,
      argument: d_2,
      inboundStream: Ec.f_2<out d_2>
    ): Ec.f_2<Any> {
      return CrossplatformService.Defaults.runChannel(action, argument, inboundStream)
    }

    fun <T> toModel(argument: d_2, clazz: Class<T>): T

    fun <T> asTyped(callback: c_2, clazz: Class<T>): a_2<T>
  }
}
