package com.lorretor.crossplatform.publish.dto

import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.Processor as b_2
import app.pipeline.ObjectResultCallback as c_2
import app.pipeline.ValueProvider as d_2
import app.pipeline.CallContext as f_2

/**
 * The bridge client of the AppHost service (the page asks its host to close, reload, or tells it the first render
 * is done), written as the other generated *HostServiceClientProto clients are, for the handlers the service
 * implementation gives; the optional capabilities it does not give (connectEvents, getEnableEditorInHome,
 * relaunch) are not advertised.
 */
class AppHostHostServiceClientProto {
    interface AppHostService : CrossplatformService {
        fun <T> toModel(argument: d_2, klass: Class<T>): T

        fun <T> asTyped(callback: c_2, klass: Class<T>): app.pipeline.ResultCallback<T>

        override val capabilities: AppHostHostServiceProto.AppHostCapabilities get() {
            return AppHostHostServiceProto.AppHostCapabilities(
                serviceName = "AppHost",
                exit = "exit",
                broadcastRenderComplete = "broadcastRenderComplete",
                reload = "reload",
                reload2 = if (this.reload2 != null) "reload2" else null
            )
        }

        val exit: b_2<AppHostProto.ExitRequest, AppHostProto.ExitResponse>

        val broadcastRenderComplete: b_2<AppHostProto.BroadcastRenderCompleteRequest,
                AppHostProto.BroadcastRenderCompleteResponse>

        val reload: b_2<AppHostProto.ReloadRequest, AppHostProto.ReloadResponse>

        val reload2: b_2<AppHostProto.Reload2Request, AppHostProto.Reload2Response>? get() = null

        override fun serviceIdentifier(): String {
            return "AppHost"
        }

        @Suppress("DuplicatedCode")
        override fun run(
            action: String,
            argument: d_2,
            callback: c_2,
            continuation: f_2?
        ) {
            return when (action) {
                "exit" -> exit.process(
                    toModel(argument, AppHostProto.ExitRequest::class.java),
                    asTyped(callback, AppHostProto.ExitResponse::class.java),
                    null
                )
                "broadcastRenderComplete" -> broadcastRenderComplete.process(
                    toModel(argument, AppHostProto.BroadcastRenderCompleteRequest::class.java),
                    asTyped(callback, AppHostProto.BroadcastRenderCompleteResponse::class.java),
                    null
                )
                "reload" -> reload.process(
                    toModel(argument, AppHostProto.ReloadRequest::class.java),
                    asTyped(callback, AppHostProto.ReloadResponse::class.java),
                    null
                )
                "reload2" -> {
                    val actionAction = this.reload2
                    if (actionAction == null) {
                        throw CrossplatformService.CapabilityNotImplemented(action)
                    } else {
                        actionAction.process(
                            toModel(argument, AppHostProto.Reload2Request::class.java),
                            asTyped(callback, AppHostProto.Reload2Response::class.java),
                            null
                        )
                    }
                }
                else -> throw CrossplatformService.UnknownCapability(action)
            }
        }

        // The channel capability (connectEvents) is not given by the implementation
        override fun runChannel(
            action: String,
            argument: d_2,
            inboundStream: Ec.f_2<out d_2>
        ): Ec.f_2<Any> = CrossplatformService.a_2.a(action, argument, inboundStream)
    }
}
