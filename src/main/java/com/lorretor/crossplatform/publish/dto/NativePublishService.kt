package com.lorretor.crossplatform.publish.dto

import android.content.pm.PackageManager
import com.lorretor.crossplatform.service.api.CrossplatformService
import com.fasterxml.jackson.core.JsonProcessingException
import java.util.concurrent.ExecutionException
import app.pipeline.ResultCallback as a_2
import app.pipeline.Processor as b_2
import app.pipeline.ObjectResultCallback as c_2
import app.pipeline.ValueProvider as d_2
import app.pipeline.CallContext as f_2
import org.json.JSONException

class NativePublishHostServiceClientProto {

    interface NativePublishService : CrossplatformService {

        val getPublishCapabilities: b_2<NativePublishProto.GetPublishCapabilitiesRequest, NativePublishProto.GetPublishCapabilitiesResponse>

        val publish: b_2<NativePublishProto.PublishRequest, NativePublishProto.PublishResponse>

        val publishUrl: b_2<NativePublishProto.PublishUrlRequest, NativePublishProto.PublishUrlResponse>?
            get() = null

        val openInDefaultApp: b_2<NativePublishProto.OpenInDefaultAppRequest, NativePublishProto.OpenInDefaultAppResponse>?
            get() = null

        val openInDefaultAppCapabilities: b_2<NativePublishProto.OpenInDefaultAppCapabilitiesRequest, NativePublishProto.OpenInDefaultAppCapabilitiesResponse>?
            get() = null

        val launchShareSheet: b_2<NativePublishProto.LaunchShareSheetRequest, NativePublishProto.LaunchShareSheetResponse>?
            get() = null

        val shareUrl: b_2<NativePublishProto.ShareUrlRequest, NativePublishProto.ShareUrlResponse>?
            get() = null

        override val capabilities: NativePublishHostServiceProto.NativePublishCapabilities
            get() = NativePublishHostServiceProto.NativePublishCapabilities.invoke(
                serviceName = "NativePublish",
                getPublishCapabilities = "getPublishCapabilities",
                publish = "publish",
                publishUrl = "publishUrl",
                openInDefaultAppCapabilities = openInDefaultAppCapabilities?.let { "openInDefaultAppCapabilities" },
                openInDefaultApp = openInDefaultApp?.let { "openInDefaultApp" },
                launchShareSheet = launchShareSheet?.let { "launchShareSheet" },
                shareUrl = shareUrl?.let { "shareUrl" }
            )

        @Throws(PackageManager.NameNotFoundException::class, JsonProcessingException::class, ExecutionException::class, JSONException::class)
        override fun run(
            action: String,
            argument: d_2,
            callback: c_2,
            continuation: f_2?
        ) {
            when (action) {
                "getPublishCapabilities" -> getPublishCapabilities.process(
                    toModel(
                        argument,
                        NativePublishProto.GetPublishCapabilitiesRequest::class.java
                    ),
                    asTyped(
                        callback,
                        NativePublishProto.GetPublishCapabilitiesResponse::class.java
                    ),
                    null
                )

                "publish" -> publish.process(
                    toModel(
                        argument,
                        NativePublishProto.PublishRequest::class.java
                    ),
                    asTyped(
                        callback,
                        NativePublishProto.PublishResponse::class.java
                    ),
                    null
                )

                "openInDefaultAppCapabilities" -> (
                    openInDefaultAppCapabilities ?: throw CrossplatformService.CapabilityNotImplemented(
                        action
                    )
                    ).process(
                    toModel(
                        argument,
                        NativePublishProto.OpenInDefaultAppCapabilitiesRequest::class.java
                    ),
                    asTyped(
                        callback,
                        NativePublishProto.OpenInDefaultAppCapabilitiesResponse::class.java
                    ),
                    null
                )

                "openInDefaultApp" -> (
                    openInDefaultApp ?: throw CrossplatformService.CapabilityNotImplemented(
                        action
                    )
                    ).process(
                    toModel(
                        argument,
                        NativePublishProto.OpenInDefaultAppRequest::class.java
                    ),
                    asTyped(
                        callback,
                        NativePublishProto.OpenInDefaultAppResponse::class.java
                    ),
                    null
                )

                "publishUrl" -> (
                    publishUrl ?: throw CrossplatformService.CapabilityNotImplemented(
                        action
                    )
                    ).process(
                    toModel(
                        argument,
                        NativePublishProto.PublishUrlRequest::class.java
                    ),
                    asTyped(
                        callback,
                        NativePublishProto.PublishUrlResponse::class.java
                    ),
                    null
                )

                "launchShareSheet" -> (
                    launchShareSheet ?: throw CrossplatformService.CapabilityNotImplemented(
                        action
                    )
                    ).process(
                    toModel(
                        argument,
                        NativePublishProto.LaunchShareSheetRequest::class.java
                    ),
                    asTyped(
                        callback,
                        NativePublishProto.LaunchShareSheetResponse::class.java
                    ),
                    null
                )

                "shareUrl" -> (
                    shareUrl ?: throw CrossplatformService.CapabilityNotImplemented(
                        action
                    )
                    ).process(
                    toModel(
                        argument,
                        NativePublishProto.ShareUrlRequest::class.java
                    ),
                    asTyped(
                        callback,
                        NativePublishProto.ShareUrlResponse::class.java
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

        override fun serviceIdentifier(): String = "NativePublish"

        fun <Model> toModel(argument: d_2, clazz: Class<Model>): Model

        fun <Model> asTyped(callback: c_2, clazz: Class<Model>): a_2<Model>
    }
}
