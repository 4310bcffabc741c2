/*
 * Routes calls for the "Screenshot" service to one of two abstract handlers, chosen by action
 * name. A subclass supplies both handlers. run converts the untyped argument into each handler's
 * request type with toModel, passes the callback through asTyped, and forwards the session
 * unchanged.
 */
package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.ValueProvider as ServiceArgument
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import app.pipeline.CallContext as ServiceContext
import app.pipeline.Processor as ServiceHandler
import app.pipeline.ObjectResultCallback as ServiceResponder

public object ScreenshotHostServiceClientProto {
  public abstract class ScreenshotService(
    options: CrossplatformGeneratedService.Options) : CrossplatformGeneratedService(options) {

    public abstract val startObservingScreenshots:
        ServiceHandler<ScreenshotProto.StartObservingScreenshotRequest, Any>

    public abstract val getScreenshotStatus:
        ServiceHandler<ScreenshotProto.GetScreenshotStatusRequest, Any>

    override fun run(
      action: String,
      argument: ServiceArgument,
      callback: ServiceResponder,
      session: ServiceContext?
    ) {
        // Any action other than these two throws UnknownCapability instead of being ignored.
        when (action) {
            "startObservingScreenshots" -> startObservingScreenshots.process(
                toModel(argument, ScreenshotProto.StartObservingScreenshotRequest::class.java),
                callback.asTyped(),
                session
            )
            "getScreenshotStatus" -> getScreenshotStatus.process(
                toModel(argument, ScreenshotProto.GetScreenshotStatusRequest::class.java),
                callback.asTyped(),
                session
            )
            else -> throw CrossplatformService.UnknownCapability(action)
        }
    }

    /**
     * Must match the first value in capabilities.
     */
    override fun serviceIdentifier(): String = "Screenshot"

    /**
     * Built anew on each read. The first value repeats serviceIdentifier, and the others must
     * match the action strings that run dispatches on.
     */
    override val capabilities: ScreenshotHostServiceProto.ScreenshotCapabilities get() =
        ScreenshotHostServiceProto.ScreenshotCapabilities(
            "Screenshot",
            "startObservingScreenshots",
            "getScreenshotStatus"
        )
  }
}
