package com.lorretor.crossplatform.dto

import app.pipeline.ValueProvider as ActionArgument
import com.lorretor.crossplatform.core.plugin.ActionCallback
import app.pipeline.Processor as Capability
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.BrandKitNavigationHostServiceProto.BrandKitNavigationCapabilities
import com.lorretor.crossplatform.home.dto.BrandKitNavigationProto
import com.fasterxml.jackson.core.JsonProcessingException

/**
 * Wrapper for the BrandKitNavigation service, routing action names to its two capabilities.
 */
class BrandKitNavigationHostServiceClientProto {
  abstract class BrandKitNavigationService(
   options: CrossplatformGeneratedService.Options
  ) : CrossplatformGeneratedService(options) {
    abstract val navigateToBrandKit:
      Capability<BrandKitNavigationProto.NavigateToBrandKitRequest, BrandKitNavigationProto.NavigateToBrandKitResponse>

    abstract val navigateToBrandKitList:
      Capability<BrandKitNavigationProto.NavigateToBrandKitListRequest, BrandKitNavigationProto.NavigateToBrandKitListResponse>

    /**
     * These names must match the cases in run, or an advertised action would fail as unknown.
     */
    override val capabilities: BrandKitNavigationCapabilities get() = BrandKitNavigationCapabilities(
        serviceName = "BrandKitNavigation",
        navigateToBrandKit = "navigateToBrandKit",
        navigateToBrandKitList = "navigateToBrandKitList",
    )

    override fun serviceIdentifier(): String = "BrandKitNavigation"
    @Suppress("UNCHECKED_CAST", "NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    @SuppressWarnings("ComplexMethod")
    @Throws(JsonProcessingException::class)
    override fun run(action: String, argument: ActionArgument, callback: ActionCallback) {
      // Each case parses the JSON argument into its request type before running the capability;
      // invalid JSON throws JsonProcessingException and unrecognised names throw
      // UnknownCapability.
      when (action) {
        "navigateToBrandKit" ->
          navigateToBrandKit.run(
            transformer.objectMapper.readValue(
              argument.value,
              BrandKitNavigationProto.NavigateToBrandKitRequest::class.java,
            ),
            callback,
          )
        "navigateToBrandKitList" ->
          navigateToBrandKitList.run(
            transformer.objectMapper.readValue(
              argument.value,
              BrandKitNavigationProto.NavigateToBrandKitListRequest::class.java,
            ),
            callback,
          )
        else -> throw CrossplatformGeneratedService.UnknownCapability(action)
      }
    }
  }
}
