/*
 * Declares the client-side contract for the "ExternalAppConfig" service, which handles requesting,
 * checking and cancelling an authorization. Two optional actions cover the origin and updating the
 * authorization URL. An implementor supplies the three required processors, may override the two
 * optional ones, and provides toModel and asTyped to convert untyped messages and callbacks. The
 * run method picks the processor by action name and calls it with the converted request and the
 * wrapped callback. The capabilities value advertises the optional actions only when their
 * processors are non-null, which matches the checks in run, and channel calls use the shared
 * default.
 */
package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.service.api.CrossplatformService.CapabilityNotImplemented
import com.lorretor.crossplatform.service.api.CrossplatformService.UnknownCapability

import kotlinx.coroutines.flow.Flow
import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.CallContext as ExtraParam
import app.pipeline.ValueProvider as Message
import app.pipeline.ObjectResultCallback as ResponseCallback
import app.pipeline.Processor as ServiceMethod
import app.pipeline.ResultCallback as TypedCallback

interface ExternalAppConfigHostServiceClientProto {
  interface ExternalAppConfigService : CrossplatformService {

    override fun serviceIdentifier(): String = "ExternalAppConfig"

    /**
     * The list is read afresh each time. With neither optional processor overridden, the last two
     * slots are null. Overriding only getOrigin puts "getOrigin" in the first of those slots and
     * null in the second.
     */
    override val capabilities: ExternalAppConfigHostServiceProto.ExternalAppConfigCapabilities
      get() = ExternalAppConfigHostServiceProto.ExternalAppConfigCapabilities.invoke(
        "ExternalAppConfig",
        "requestAuthorization",
        "getAuthorizationStatus",
        "cancelAuthorization",
        if (this.getOrigin != null) "getOrigin" else null,
        if (this.updateAuthorizationUrl != null) "updateAuthorizationUrl" else null
      )

    val requestAuthorization: ServiceMethod<ExternalAppConfigProto.RequestAuthorizationRequest, ExternalAppConfigProto.RequestAuthorizationResponse>

    val getAuthorizationStatus: ServiceMethod<ExternalAppConfigProto.GetAuthorizationStatusRequest, ExternalAppConfigProto.GetAuthorizationStatusResponse>

    val cancelAuthorization: ServiceMethod<ExternalAppConfigProto.CancelAuthorizationRequest, ExternalAppConfigProto.CancelAuthorizationResponse>

    /**
     * Null by default, so the action is neither advertised nor dispatched. The same applies to
     * updateAuthorizationUrl below.
     */
    val getOrigin: ServiceMethod<ExternalAppConfigProto.GetOriginRequest, ExternalAppConfigProto.GetOriginResponse>?
      get() = null

    val updateAuthorizationUrl: ServiceMethod<ExternalAppConfigProto.UpdateAuthorizationUrlRequest, ExternalAppConfigProto.UpdateAuthorizationUrlResponse>?
      get() = null

    /**
     * The extra argument is not forwarded, since each processor gets null in its place. Names are
     * matched exactly, and anything other than the five actions listed throws UnknownCapability.
     */
    override fun run(action: String, argument: Message, callback: ResponseCallback, extra: ExtraParam?) {
      when (action) {
        "requestAuthorization" -> requestAuthorization.run {
          this.process(
            data = toModel(argument, ExternalAppConfigProto.RequestAuthorizationRequest::class.java),
            callback = asTyped(callback, ExternalAppConfigProto.RequestAuthorizationResponse::class.java),
            null
          )
        }
        "getAuthorizationStatus" -> getAuthorizationStatus.run {
          this.process(
            data = toModel(argument, ExternalAppConfigProto.GetAuthorizationStatusRequest::class.java),
            callback = asTyped(callback, ExternalAppConfigProto.GetAuthorizationStatusResponse::class.java),
            null
          )
        }
        "cancelAuthorization" -> cancelAuthorization.run {
          this.process(
            data = toModel(argument, ExternalAppConfigProto.CancelAuthorizationRequest::class.java),
            callback = asTyped(callback, ExternalAppConfigProto.CancelAuthorizationResponse::class.java),
            null
          )
        }
        "getOrigin" -> (getOrigin ?: throw CapabilityNotImplemented(action)).run {
          this.process(
            data = toModel(argument, ExternalAppConfigProto.GetOriginRequest::class.java),
            callback = asTyped(callback, ExternalAppConfigProto.GetOriginResponse::class.java),
            null
          )
        }
        "updateAuthorizationUrl" -> (updateAuthorizationUrl ?: throw CapabilityNotImplemented(action)).run {
          this.process(
            data = toModel(argument, ExternalAppConfigProto.UpdateAuthorizationUrlRequest::class.java),
            callback = asTyped(callback, ExternalAppConfigProto.UpdateAuthorizationUrlResponse::class.java),
            null
          )
        }
        else -> throw UnknownCapability(action)
      }
    }

    override fun runChannel(action: String, argument: Message, inboundStream: Flow<out Message>): Flow<Any> {
      return CrossplatformService.Defaults.runChannel(action, argument, inboundStream)
    }

    fun <T> toModel(argument: Message, type: Class<T>): T
    fun <T> asTyped(callback: ResponseCallback, type: Class<T>): TypedCallback<T>
  }
}
