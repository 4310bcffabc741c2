package com.lorretor.crossplatform.publish.dto

import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.Processor as ServiceCapability
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import java.io.IOException

abstract class `NativeSubscriptionHostServiceClientProto$NativeSubscriptionService`(
    options: CrossplatformGeneratedService.Options,
) : CrossplatformGeneratedService(options) {

    override fun serviceIdentifier(): String = "NativeSubscription"

    abstract val subscribeToC4w: ServiceCapability<`NativeSubscriptionProto$SubscribeToC4WRequest`, Any>

    @Throws(IOException::class)
    override fun run(action: String, argument: app.pipeline.ValueProvider, callback: app.pipeline.ObjectResultCallback, callContext: app.pipeline.CallContext?) {
        when (action) {
            "subscribeToC4w" -> callback(
                subscribeToC4w,
                transformer.mapper.readValue(argument.value, `NativeSubscriptionProto$SubscribeToC4WRequest`::class.java),
            )
            else -> throw CrossplatformService.UnknownCapability(action)
        }
    }

    /**
     * Lists what this service answers to: the plugin name, which must equal serviceIdentifier, and
     * the one action handled in run.
     */
    override fun getCapabilities(): `NativeSubscriptionHostServiceProto$NativeSubscriptionCapabilities` = `NativeSubscriptionHostServiceProto$NativeSubscriptionCapabilities`(
            "NativeSubscription",
            "subscribeToC4w"
    )
}
