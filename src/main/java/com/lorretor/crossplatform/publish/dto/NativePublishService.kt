/*
 * Routes named string actions from a cross-platform bridge to typed handlers for publishing, URL
 * sharing, share-sheet launching and opening content in a default app. A caller invokes run with
 * an action name, a raw argument and an untyped callback. run picks the matching Processor,
 * converts the argument with toModel and wraps the callback with asTyped, so handlers see only
 * typed requests and responses. Two handlers are required and five are optional, defaulting to
 * null. The capabilities getter reads four of the optional handlers each time it is accessed.
 */
package com.lorretor.crossplatform.publish.dto

import android.content.pm.PackageManager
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

/**
 * Has no members of its own and only encloses the NativePublishService interface.
 */
class NativePublishHostServiceClientProto {

    /**
     * Implementers supply the handler properties plus toModel and asTyped, while dispatch,
     * capability listing and the identifier come as default members.
     */
    interface NativePublishService : CrossplatformService {

        val getPublishCapabilities: Processor<NativePublishProto.GetPublishCapabilitiesRequest, NativePublishProto.GetPublishCapabilitiesResponse>

        val publish: Processor<NativePublishProto.PublishRequest, NativePublishProto.PublishResponse>

        /**
         * Optional handlers return null unless overridden, and a null here makes run throw
         * CapabilityNotImplemented for that action instead of dispatching.
         */
        val publishUrl: Processor<NativePublishProto.PublishUrlRequest, NativePublishProto.PublishUrlResponse>?
            get() = null

        val openInDefaultApp: Processor<NativePublishProto.OpenInDefaultAppRequest, NativePublishProto.OpenInDefaultAppResponse>?
            get() = null

        val openInDefaultAppCapabilities: Processor<NativePublishProto.OpenInDefaultAppCapabilitiesRequest, NativePublishProto.OpenInDefaultAppCapabilitiesResponse>?
            get() = null

        val launchShareSheet: Processor<NativePublishProto.LaunchShareSheetRequest, NativePublishProto.LaunchShareSheetResponse>?
            get() = null

        val shareUrl: Processor<NativePublishProto.ShareUrlRequest, NativePublishProto.ShareUrlResponse>?
            get() = null

        /**
         * Built fresh on each access, so it always reflects the current handler getters.
         * getPublishCapabilities, publish and publishUrl are always listed by name, while the
         * other four are passed as null when their handler is null; for example, with shareUrl
         * unset, the shareUrl entry is null.
         */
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

        /**
         * Each branch passes null as the third process argument, so the continuation parameter is
         * not handed to any handler. Exceptions from toModel, asTyped or a handler propagate out
         * of run uncaught.
         */
        @Throws(PackageManager.NameNotFoundException::class, JsonProcessingException::class, ExecutionException::class, JSONException::class)
        override fun run(
            action: String,
            argument: ValueProvider,
            callback: ObjectResultCallback,
            continuation: CallContext?
        ) {
            // For an optional action, the elvis throw runs before toModel, so action "shareUrl"
            // with shareUrl null throws CapabilityNotImplemented("shareUrl") without converting
            // the argument. An unlisted action such as "foo" reaches else and throws
            // UnknownCapability("foo").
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

        /**
         * No streaming actions are handled here, and every channel call is passed unchanged to
         * CrossplatformService.Defaults.runChannel.
         */
        override fun runChannel(
            action: String,
            argument: ValueProvider,
            inboundStream: Flow<ValueProvider>
        ): Flow<Any> = CrossplatformService.Defaults.runChannel(action, argument, inboundStream)

        /**
         * Returns the same string as serviceName in capabilities, so keep the two in step.
         */
        override fun serviceIdentifier(): String = "NativePublish"

        /**
         * Abstract: the implementer decides how the raw ValueProvider becomes the request class
         * chosen by run.
         */
        fun <Model> toModel(argument: ValueProvider, clazz: Class<Model>): Model

        /**
         * Abstract: adapts the untyped callback so a handler can report a response of the given
         * class, and run creates one per call.
         */
        fun <Model> asTyped(callback: ObjectResultCallback, clazz: Class<Model>): ResultCallback<Model>
    }
}
