package com.lorretor.crossplatform.publish.dto

import android.content.pm.PackageManager
import com.lorretor.crossplatform.dto.OauthProto
import com.lorretor.crossplatform.service.api.CrossplatformService
import com.fasterxml.jackson.core.JsonProcessingException
import java.util.concurrent.ExecutionException
import app.pipeline.ResultCallback as a_2
import app.pipeline.Processor as b_2
import app.pipeline.ObjectResultCallback as c_2
import app.pipeline.ValueProvider as d_2
import app.pipeline.CallContext as f_2
import org.json.JSONException

class OauthHostServiceClientProto {

    interface OauthService : CrossplatformService {

        val requestPermissions: b_2<OauthProto.RequestPermissionsRequest, OauthProto.RequestPermissionsResponse>

        override val capabilities: OauthHostServiceProto.OauthCapabilities
            get() = OauthHostServiceProto.OauthCapabilities.invoke(
                serviceName = "Oauth",
                requestPermissions = "requestPermissions"
            )

        @Throws(PackageManager.NameNotFoundException::class, JsonProcessingException::class, ExecutionException::class, JSONException::class)
        override fun run(
            action: String,
            argument: d_2,
            callback: c_2,
            continuation: f_2?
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

        override fun runChannel(
            action: String,
            argument: d_2,
            inboundStream: Ec.f_2<d_2>
        ): Ec.f_2<Any> = CrossplatformService.Defaults.runChannel(action, argument, inboundStream)

        override fun serviceIdentifier(): String = "Oauth"

        fun <Model> toModel(argument: d_2, clazz: Class<Model>): Model

        fun <Model> asTyped(callback: c_2, clazz: Class<Model>): a_2<Model>
    }
}
