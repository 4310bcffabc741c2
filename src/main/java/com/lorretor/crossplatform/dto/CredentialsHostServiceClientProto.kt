/*
 * Declares the client-side contract for the "Credentials" service. An implementor supplies one
 * processor per action plus the toModel and asTyped conversions, and inherits the dispatch. The
 * run method matches an incoming action name, converts the untyped argument to that action's
 * request class, wraps the untyped callback for the response class, and hands both to the
 * processor. The capabilities list names the optional passkey action only when an implementor
 * overrides it with a non-null processor, so what is advertised matches what run accepts. Channel
 * calls are not handled here and go to the shared default.
 */
package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.service.api.CrossplatformService.UnknownCapability

import kotlinx.coroutines.flow.Flow
import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.CallContext as ExtraParam
import app.pipeline.ValueProvider as Message
import app.pipeline.ObjectResultCallback as ResponseCallback
import app.pipeline.Processor as ServiceMethod
import app.pipeline.ResultCallback as TypedCallback

interface CredentialsHostServiceClientProto {
  interface CredentialsService : CrossplatformService {

    override fun serviceIdentifier(): String = "Credentials"

    /**
     * The list is rebuilt on every read rather than stored, so it follows the current value of
     * isPasskeyAutofillAvailable. When that value is null, takeIf puts null in that slot instead
     * of the name.
     */
    override val capabilities: CredentialsHostServiceProto.CredentialsCapabilities
      get() = CredentialsHostServiceProto.CredentialsCapabilities.invoke(
        "Credentials",
        "isPublicKeyCredentialAvailable",
        "isPasskeyAutofillAvailable".takeIf { isPasskeyAutofillAvailable != null },
        "createPublicKeyCredential",
        "getPublicKeyCredential"
      )

    val isPublicKeyCredentialAvailable: ServiceMethod<CredentialsProto.IsPublicKeyCredentialAvailableRequest, CredentialsProto.IsPublicKeyCredentialAvailableResponse>

    /** Optional: advertised only where the host answers it. */
    val isPasskeyAutofillAvailable: ServiceMethod<CredentialsProto.IsPasskeyAutofillAvailableRequest, CredentialsProto.IsPasskeyAutofillAvailableResponse>?
      get() = null

    val createPublicKeyCredential: ServiceMethod<CredentialsProto.CreatePublicKeyCredentialRequest, CredentialsProto.CreatePublicKeyCredentialResponse>

    val getPublicKeyCredential: ServiceMethod<CredentialsProto.GetPublicKeyCredentialRequest, CredentialsProto.GetPublicKeyCredentialResponse>

    /**
     * The extra context is accepted but not forwarded, since each processor receives null as its
     * third argument. Action names are matched exactly, and any name outside the four listed ends
     * in UnknownCapability.
     */
    override fun run(action: String, argument: Message, callback: ResponseCallback, extra: ExtraParam?) {
      when (action) {
        "isPublicKeyCredentialAvailable" -> isPublicKeyCredentialAvailable.run {
          this.process(
            data = toModel(argument, CredentialsProto.IsPublicKeyCredentialAvailableRequest::class.java),
            callback = asTyped(callback, CredentialsProto.IsPublicKeyCredentialAvailableResponse::class.java),
            null
          )
        }
        "isPasskeyAutofillAvailable" -> (isPasskeyAutofillAvailable ?: throw CrossplatformService.CapabilityNotImplemented(action)).process(
            toModel(argument, CredentialsProto.IsPasskeyAutofillAvailableRequest::class.java),
            asTyped(callback, CredentialsProto.IsPasskeyAutofillAvailableResponse::class.java), null)
        "createPublicKeyCredential" -> createPublicKeyCredential.run {
          this.process(
            data = toModel(argument, CredentialsProto.CreatePublicKeyCredentialRequest::class.java),
            callback = asTyped(callback, CredentialsProto.CreatePublicKeyCredentialResponse::class.java),
            null
          )
        }
        "getPublicKeyCredential" -> getPublicKeyCredential.run {
          this.process(
            data = toModel(argument, CredentialsProto.GetPublicKeyCredentialRequest::class.java),
            callback = asTyped(callback, CredentialsProto.GetPublicKeyCredentialResponse::class.java),
            null
          )
        }
        else -> throw CrossplatformService.UnknownCapability(action)
      }
    }

    override fun runChannel(action: String, argument: Message, inboundStream: Flow<out Message>): Flow<Any> {
      return CrossplatformService.Defaults.runChannel(action, argument, inboundStream)
    }

    fun <T> toModel(argument: Message, type: Class<T>): T
    fun <T> asTyped(callback: ResponseCallback, type: Class<T>): TypedCallback<T>
  }
}
