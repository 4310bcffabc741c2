/*
 * Routes string-named actions from a cross-platform bridge to the one abstract capability,
 * subscribeToC4w. run converts the raw argument with toModel into the request type and passes it,
 * with a typed callback, to that capability's process. capabilities advertises the same action
 * name, so the two must stay in step.
 */
package com.lorretor.crossplatform.publish.dto

import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.Processor as ServiceCapability
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import java.io.IOException

class NativeSubscriptionHostServiceClientProto {
abstract class NativeSubscriptionService(
    options: CrossplatformGeneratedService.Options,
) : CrossplatformGeneratedService(options) {

    override fun serviceIdentifier(): String = "NativeSubscription"

    abstract val subscribeToC4w: ServiceCapability<NativeSubscriptionProto.SubscribeToC4WRequest, Any>

    @Throws(IOException::class)
    override fun run(action: String, argument: app.pipeline.ValueProvider, callback: app.pipeline.ObjectResultCallback, callContext: app.pipeline.CallContext?) {
        // Any name other than "subscribeToC4w" throws UnknownCapability, and the received
        // callContext is not forwarded because null goes in its place.
        when (action) {
            "subscribeToC4w" -> subscribeToC4w.process(
                toModel(argument, NativeSubscriptionProto.SubscribeToC4WRequest::class.java),
                callback.asTyped(),
                null
            )
            else -> throw CrossplatformService.UnknownCapability(action)
        }
    }

    override val capabilities: NativeSubscriptionHostServiceProto.NativeSubscriptionCapabilities get() = NativeSubscriptionHostServiceProto.NativeSubscriptionCapabilities(
            "NativeSubscription",
            "subscribeToC4w"
    )
}
}
