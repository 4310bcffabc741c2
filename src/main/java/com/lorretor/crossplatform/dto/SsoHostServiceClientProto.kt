/*
 * Declares the Sso host service contract. An implementation supplies processors for login and
 * getPendingLoginResult, an optional cancelPendingLogin processor, and the toModel and asTyped
 * conversions. The run method routes an incoming action name to the matching processor. Before the
 * call it converts the raw argument to the request type with toModel and wraps the untyped
 * callback for the response type with asTyped. The capabilities getter reports the same action
 * names and leaves out cancelPendingLogin while its processor is null, so what is advertised
 * matches what run accepts.
 */
package com.lorretor.crossplatform.dto

import android.content.pm.PackageManager
import com.lorretor.crossplatform.dto.SsoHostServiceProto.SsoHostCapabilities
import com.lorretor.crossplatform.dto.CancelPendingSsoLoginRequest
import com.lorretor.crossplatform.dto.CancelPendingSsoLoginResponse
import com.lorretor.crossplatform.dto.GetPendingSsoLoginResultRequest
import com.lorretor.crossplatform.dto.GetPendingSsoLoginResultResponse
import com.lorretor.crossplatform.dto.SsoLoginRequest
import com.lorretor.crossplatform.dto.SsoLoginResponse
import com.lorretor.crossplatform.service.api.CrossplatformService
import com.fasterxml.jackson.core.JsonProcessingException
import java.util.concurrent.ExecutionException
import app.pipeline.ResultCallback
import app.pipeline.Processor
import app.pipeline.ObjectResultCallback
import app.pipeline.ValueProvider
import app.pipeline.CallContext
import org.json.JSONException
import kotlinx.coroutines.flow.Flow

class SsoHostServiceClientProto {

  interface SsoService : CrossplatformService {

    override fun serviceIdentifier(): String = "Sso"

    // Optional capabilities are only advertised when implemented
    override val capabilities: SsoHostCapabilities
      get() {

        // The optional entry becomes null through takeIf when no processor is overridden. For
        // example, a class that implements only login and getPendingLoginResult yields Sso, login,
        // getPendingLoginResult and null.
        return SsoHostCapabilities.invoke(
            "Sso",
            "login",
            "getPendingLoginResult",
            "cancelPendingLogin".takeIf { cancelPendingLogin != null }
        )
      }

    val login: Processor<SsoLoginRequest, SsoLoginResponse>

    val getPendingLoginResult: Processor<GetPendingSsoLoginResultRequest, GetPendingSsoLoginResultResponse>

    /**
     * This defaults to null so implementations may leave it out. Overriding it with a processor
     * both enables its branch in run and adds the action to capabilities.
     */
    val cancelPendingLogin: Processor<CancelPendingSsoLoginRequest, CancelPendingSsoLoginResponse>?
      get() = null

    @Throws(
        PackageManager.NameNotFoundException::class,
        JsonProcessingException::class,
        ExecutionException::class,
        JSONException::class)
    override fun run(
      action: String,
      argument: ValueProvider,
      callback: ObjectResultCallback,
      inboundStream: CallContext?
    ) {
      // Action names must match the strings advertised in capabilities exactly. Every branch
      // passes null as the third process argument.
      when (action) {

        "login" -> {
          login.process(
              toModel(argument, SsoLoginRequest::class.java),
              asTyped(callback, SsoLoginResponse::class.java),
              null)
        }

        "getPendingLoginResult" -> {
          getPendingLoginResult.process(
              toModel(argument, GetPendingSsoLoginResultRequest::class.java),
              asTyped(callback, GetPendingSsoLoginResultResponse::class.java),
              null)
        }

        "cancelPendingLogin" -> {
          // Reading the property once into a local lets the null check smart-cast it, and ensures
          // the checked value is the one invoked, since a custom getter may return a different
          // value on each read. A null processor throws CapabilityNotImplemented rather than
          // UnknownCapability.
          val cancelPendingLogin = cancelPendingLogin
              ?: throw CrossplatformService.CapabilityNotImplemented(action)
          cancelPendingLogin.process(
              toModel(argument, CancelPendingSsoLoginRequest::class.java),
              asTyped(callback, CancelPendingSsoLoginResponse::class.java),
              null)
        }

        else -> throw CrossplatformService.UnknownCapability(action)
      }
    }

    override fun runChannel(
      action: String,
      argument: ValueProvider,
      inboundStream: Flow<out ValueProvider>
    ): Flow<Any> {

      CrossplatformService.Defaults.runChannel(action, argument, inboundStream)
      throw NullPointerException()
    }

    fun <T> toModel(
      argument: ValueProvider,
      clazz: Class<T>
    ): T

    fun <T> asTyped(callback: ObjectResultCallback, clazz: Class<T>): ResultCallback<T>
  }
}
