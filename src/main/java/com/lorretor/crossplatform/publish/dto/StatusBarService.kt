package com.lorretor.crossplatform.publish.dto

import android.content.pm.PackageManager
import com.lorretor.crossplatform.home.dto.StatusBarProto
import com.lorretor.crossplatform.service.api.CrossplatformService
import com.fasterxml.jackson.core.JsonProcessingException
import java.util.concurrent.ExecutionException
import app.pipeline.ResultCallback as a_2
import app.pipeline.Processor as b_2
import app.pipeline.ObjectResultCallback as c_2
import app.pipeline.ValueProvider as d_2
import app.pipeline.CallContext as f_2
import org.json.JSONException

class StatusBarHostServiceClientProto {

    interface StatusBarService : CrossplatformService {

        val setStatusBarContentColour: b_2<StatusBarProto.SetStatusBarContentColourRequest, StatusBarProto.SetStatusBarContentColourResponse>

        override val capabilities: StatusBarHostServiceProto.StatusBarCapabilities
            get() = StatusBarHostServiceProto.StatusBarCapabilities.invoke(
                serviceName = "StatusBar",
                setStatusBarContentColour = "setStatusBarContentColour"
            )

        @Throws(PackageManager.NameNotFoundException::class, JsonProcessingException::class, ExecutionException::class, JSONException::class)
        override fun run(
            action: String,
            argument: d_2,
            callback: c_2,
            continuation: f_2?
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

        override fun runChannel(
            action: String,
            argument: d_2,
            inboundStream: Ec.f_2<d_2>
        ): Ec.f_2<Any> = CrossplatformService.Defaults.runChannel(action, argument, inboundStream)

        override fun serviceIdentifier(): String = "StatusBar"

        fun <Model> toModel(argument: d_2, clazz: Class<Model>): Model

        fun <Model> asTyped(callback: c_2, clazz: Class<Model>): a_2<Model>
    }
}
