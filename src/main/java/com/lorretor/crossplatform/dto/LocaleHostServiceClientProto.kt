/*
 * Declares the contract for a locale service and routes named actions to its typed handlers. run
 * converts the incoming payload with toModel, adapts the callback with asTyped, and calls the
 * matching handler. setLocale must always be supplied. getDeviceLocale defaults to null and
 * appears in capabilities only when an implementer overrides it.
 */
package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.dto.LocaleHostServiceProto.LocaleCapabilities
import com.lorretor.crossplatform.dto.LocaleProto.GetDeviceLocaleRequest
import com.lorretor.crossplatform.dto.LocaleProto.GetDeviceLocaleResponse
import com.lorretor.crossplatform.dto.LocaleProto.SetLocaleRequest
import com.lorretor.crossplatform.dto.LocaleProto.SetLocaleResponse
import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.ObjectResultCallback as Callback
import app.pipeline.CallContext as Cancellable
import app.pipeline.ValueProvider as Payload
import app.pipeline.Processor as RequestHandler
import kotlinx.coroutines.flow.Flow

/**
 * Client specific APIs which are used by the service implementers. Type parameters
 * defined here allows implementer to get type safety over the message exchanged.
 */
object LocaleHostServiceClientProto {

  /**
   * Sets the locale and reads the device's locale.
   */
  interface LocaleService : CrossplatformService {
    fun <T> toModel(argument: Payload, klass: Class<T>): T

    fun <T> asTyped(callback: Callback, klass: Class<T>): app.pipeline.ResultCallback<T>

    /**
     * This required handler has no default; run invokes it directly, without a null check.
     */
    val setLocale: RequestHandler<SetLocaleRequest, SetLocaleResponse>

    val getDeviceLocale: RequestHandler<GetDeviceLocaleRequest, GetDeviceLocaleResponse>?
      get() = null

    override fun serviceIdentifier(): String = "Locale"

    /**
     * Evaluated on every read; for example, it is ("Locale", "setLocale", null) when
     * getDeviceLocale is left unset.
     */
    override val capabilities: LocaleCapabilities
      get() = LocaleCapabilities(
          "Locale", "setLocale", if (getDeviceLocale != null) "getDeviceLocale" else null
      )

    override fun runChannel(
      action: String,
      argument: Payload,
      inboundStream: Flow<out Payload>
    ): Flow<Any> {
      return CrossplatformService.Defaults.runChannel(action, argument, inboundStream)
    }

    override fun run(
      action: String,
      argument: Payload,
      callback: Callback,
      cancellable: Cancellable?
    ) {
      // Any action other than these two throws UnknownCapability, so these names must stay in step
      // with those in capabilities.
      when (action) {
          "setLocale" -> {
            this.setLocale.process(
                toModel(argument, SetLocaleRequest::class.java),
                asTyped(callback, SetLocaleResponse::class.java),
                null
            )
            return
          }
          "getDeviceLocale" -> {
            // When getDeviceLocale is null, the arguments are never converted and
            // CapabilityNotImplemented is thrown for the action.
            val request = getDeviceLocale
                ?.process(
                    toModel(argument, GetDeviceLocaleRequest::class.java),
                    asTyped(callback, GetDeviceLocaleResponse::class.java),
                    null
                ) ?: throw CrossplatformService.CapabilityNotImplemented(action)
            return
          }
          else -> throw CrossplatformService.UnknownCapability(action)
        }
    }
  }

}
