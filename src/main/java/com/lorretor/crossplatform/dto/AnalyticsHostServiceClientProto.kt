package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.service.api.CrossplatformService
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.fasterxml.jackson.core.JsonProcessingException
import java.util.concurrent.ExecutionException
import app.pipeline.ValueProvider as ActionPayload
import app.pipeline.CallContext as ServiceContext
import app.pipeline.Processor as ServiceHandler
import app.pipeline.ObjectResultCallback as ServiceResponder

class AnalyticsHostServiceClientProto {
/**
 * Host service that exposes a single capability, "track", under the plugin name
 * "AnalyticsService". The plugin name in getCapabilities and serviceIdentifier are separate
 * literals and have to stay equal.
 */
@SuppressWarnings("Detekt")
abstract class AnalyticsService(
  options: CrossplatformGeneratedService.Options
) : CrossplatformGeneratedService(options) {
  /**
   * This function returns references to the capabilities that are provided by this service.
   *
   * This function does not have a caching strategy so either consume the result
   * by method chaining or store it for reuse.
   *
   * Returns the capabilities for this service.
   */
  override val capabilities: CordovaAnalyticsHostServiceProto.AnalyticsCapabilities get() =
    CordovaAnalyticsHostServiceProto.AnalyticsCapabilities("AnalyticsService", "track")

  /**
   * The identifier for the host service.
   */
  override fun serviceIdentifier(): String = "AnalyticsService"

  /**
   * Method used to transform raw capability payloads into the shape
   * that will be used to handle the capability.
   *
   * @param [action] The name of the capability that will be run.
   * @param [argument] The payload that will be able to be transformed to the expected value.
   *
   * @throws [UnknownCapability] if an unknown action is passed in.
   */
  @Throws(JsonProcessingException::class, ExecutionException::class)
  override fun run(
    action: String,
    argument: ActionPayload,
    callback: ServiceResponder,
    context: ServiceContext?
  ) {
    // The action string picks the request type that Jackson decodes the payload into. A malformed
    // payload throws JsonProcessingException before the handler is called, and any other action
    // name throws UnknownCapability.
    when (action) {
      "track" ->
        track.process(toModel(argument, CordovaAnalyticsClientProto.TrackRequest::class.java), callback.asTyped(), null)
      else -> throw CrossplatformService.UnknownCapability(action)
    }
  }

  /**
   * Handler for the track capability.
   */
  abstract val track: ServiceHandler<CordovaAnalyticsClientProto.TrackRequest, CordovaAnalyticsClientProto.TrackResponse>
}
}
