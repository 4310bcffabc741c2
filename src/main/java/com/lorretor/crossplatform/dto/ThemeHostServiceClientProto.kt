/*
 * Declares the Theme host service contract, with setTheme as a required processor and
 * setHighColorContrast as an optional one that defaults to null. The run method maps each action
 * name to its processor. It first turns the raw argument into the request type with toModel and
 * wraps the untyped callback for the response type with asTyped, both supplied by the
 * implementation. The capabilities getter always reports setTheme, and reports
 * setHighColorContrast only when its processor is non-null.
 */
package com.lorretor.crossplatform.dto

import android.content.pm.PackageManager
import com.lorretor.crossplatform.dto.ThemeHostServiceProto.ThemeCapabilities
import com.lorretor.crossplatform.dto.SetHighColorContrastRequest
import com.lorretor.crossplatform.dto.SetHighColorContrastResponse
import com.lorretor.crossplatform.dto.SetThemeRequest
import com.lorretor.crossplatform.dto.SetThemeResponse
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

class ThemeHostServiceClientProto {

  interface ThemeService : CrossplatformService {

    override fun serviceIdentifier(): String = "Theme"

    // Optional capabilities are only advertised when implemented
    override val capabilities: ThemeCapabilities
      get() {

        // An absent setHighColorContrast is passed as null in the second position, giving for
        // example Theme, null, setTheme.
        return ThemeCapabilities.invoke(
            "Theme",
            "setHighColorContrast".takeIf { setHighColorContrast != null },
            "setTheme"
        )
      }

    val setTheme: Processor<SetThemeRequest, SetThemeResponse>

    val setHighColorContrast: Processor<SetHighColorContrastRequest, SetHighColorContrastResponse>?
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
      // The setTheme branch needs no null check because that property is non-nullable, so every
      // implementation must provide it.
      when (action) {

        "setTheme" -> {
          setTheme.process(
              toModel(argument, SetThemeRequest::class.java),
              asTyped(callback, SetThemeResponse::class.java),
              null)
        }

        "setHighColorContrast" -> {
          // The local copy lets the null check smart-cast the property. With the default getter,
          // this branch always throws CapabilityNotImplemented.
          val setHighColorContrast = setHighColorContrast
              ?: throw CrossplatformService.CapabilityNotImplemented(action)
          setHighColorContrast.process(
              toModel(argument, SetHighColorContrastRequest::class.java),
              asTyped(callback, SetHighColorContrastResponse::class.java),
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
