/*
 * Exposes a single handler that sets the status bar content colour to a cross-platform bridge. run
 * accepts only the action "setStatusBarContentColour". It converts the raw argument to a
 * SetStatusBarContentColourRequest with toModel and wraps the callback with asTyped before calling
 * the handler. Any other name, such as "setColour", throws UnknownCapability.
 */
package com.lorretor.crossplatform.publish.dto

import android.content.pm.PackageManager
import com.lorretor.crossplatform.home.dto.StatusBarProto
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

class StatusBarHostServiceClientProto {

    interface StatusBarService : CrossplatformService {

        val setStatusBarContentColour: Processor<StatusBarProto.SetStatusBarContentColourRequest, StatusBarProto.SetStatusBarContentColourResponse>

        /**
         * Listed under service name "StatusBar", matching serviceIdentifier. The advertised action
         * string must equal the case label in run for calls to dispatch.
         */
        override val capabilities: StatusBarHostServiceProto.StatusBarCapabilities
            get() = StatusBarHostServiceProto.StatusBarCapabilities.invoke(
                serviceName = "StatusBar",
                setStatusBarContentColour = "setStatusBarContentColour"
            )

        /**
         * The continuation is not passed on, because the handler always gets null as its third
         * argument. Conversion or handler exceptions escape run unchanged.
         */
        @Throws(PackageManager.NameNotFoundException::class, JsonProcessingException::class, ExecutionException::class, JSONException::class)
        override fun run(
            action: String,
            argument: ValueProvider,
            callback: ObjectResultCallback,
            continuation: CallContext?
        ) {
            when (action) {
                "setStatusBarContentColour" -> setStatusBarContentColour.process(
                    toModel(
                        argument,
                        StatusBarProto.SetStatusBarContentColourRequest::class.java
                    ),
                    asTyped(
                        callback,
                        StatusBarProto.SetStatusBarContentColourResponse::class.java
                    ),
                    null
                )

                else -> throw CrossplatformService.UnknownCapability(action)
            }
        }

        /**
         * No channel actions exist here, so every streaming call is delegated unchanged to the
         * shared default.
         */
        override fun runChannel(
            action: String,
            argument: ValueProvider,
            inboundStream: Flow<ValueProvider>
        ): Flow<Any> = CrossplatformService.Defaults.runChannel(action, argument, inboundStream)

        override fun serviceIdentifier(): String = "StatusBar"

        /**
         * Implementers must provide both conversions, and run evaluates toModel before asTyped.
         */
        fun <Model> toModel(argument: ValueProvider, clazz: Class<Model>): Model

        fun <Model> asTyped(callback: ObjectResultCallback, clazz: Class<Model>): ResultCallback<Model>
    }
}
