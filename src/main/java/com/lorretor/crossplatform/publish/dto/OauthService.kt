/*
 * Exposes one handler, requestPermissions, to a cross-platform bridge by name. run matches the
 * action string, converts the raw argument with toModel into a RequestPermissionsRequest and wraps
 * the untyped callback with asTyped before calling the handler. Any other action throws
 * UnknownCapability.
 */
package com.lorretor.crossplatform.publish.dto

import android.content.pm.PackageManager
import com.lorretor.crossplatform.dto.OauthProto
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

class OauthHostServiceClientProto {

    interface OauthService : CrossplatformService {

        val requestPermissions: Processor<OauthProto.RequestPermissionsRequest, OauthProto.RequestPermissionsResponse>

        /**
         * Advertises the single action under service name "Oauth", the same string that
         * serviceIdentifier returns.
         */
        override val capabilities: OauthHostServiceProto.OauthCapabilities
            get() = OauthHostServiceProto.OauthCapabilities.invoke(
                serviceName = "Oauth",
                requestPermissions = "requestPermissions"
            )

        /**
         * Passes null as the handler's third argument, so the continuation is not forwarded.
         * Exceptions from toModel or the handler propagate to the caller uncaught.
         */
        @Throws(PackageManager.NameNotFoundException::class, JsonProcessingException::class, ExecutionException::class, JSONException::class)
        override fun run(
            action: String,
            argument: ValueProvider,
            callback: ObjectResultCallback,
            continuation: CallContext?
        ) {
            when (action) {
                "requestPermissions" -> requestPermissions.process(
                    toModel(
                        argument,
                        OauthProto.RequestPermissionsRequest::class.java
                    ),
                    asTyped(
                        callback,
                        OauthProto.RequestPermissionsResponse::class.java
                    ),
                    null
                )

                else -> throw CrossplatformService.UnknownCapability(action)
            }
        }

        /**
         * Streaming calls go straight to the shared default, because this service defines no
         * channel actions.
         */
        override fun runChannel(
            action: String,
            argument: ValueProvider,
            inboundStream: Flow<ValueProvider>
        ): Flow<Any> = CrossplatformService.Defaults.runChannel(action, argument, inboundStream)

        override fun serviceIdentifier(): String = "Oauth"

        /**
         * Both conversion hooks are abstract and must be supplied by the implementer. toModel is
         * evaluated before asTyped in run.
         */
        fun <Model> toModel(argument: ValueProvider, clazz: Class<Model>): Model

        fun <Model> asTyped(callback: ObjectResultCallback, clazz: Class<Model>): ResultCallback<Model>
    }
}
