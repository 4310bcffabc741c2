/*
 * Abstract base for a "BrandKitNavigation" service whose subclasses implement two navigation
 * capabilities. The capabilities property advertises the service name and action names. run
 * dispatches an incoming action by name: it converts the argument with toModel into that action's
 * request type and hands it to the matching capability's process, with the callback adapted by
 * asTyped. Names that match no case raise UnknownCapability.
 */
package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.Processor as Capability
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.BrandKitNavigationHostServiceProto.BrandKitNavigationCapabilities
import com.lorretor.crossplatform.home.dto.BrandKitNavigationProto
import com.fasterxml.jackson.core.JsonProcessingException

class BrandKitNavigationHostServiceClientProto {
  abstract class BrandKitNavigationService(
   options: CrossplatformGeneratedService.Options
  ) : CrossplatformGeneratedService(options) {
    abstract val navigateToBrandKit:
      Capability<BrandKitNavigationProto.NavigateToBrandKitRequest, BrandKitNavigationProto.NavigateToBrandKitResponse>

    abstract val navigateToBrandKitList:
      Capability<BrandKitNavigationProto.NavigateToBrandKitListRequest, BrandKitNavigationProto.NavigateToBrandKitListResponse>

    /**
     * This is a getter, so each read builds a new descriptor. The action strings here must equal
     * the case labels in run, or advertised actions will fail to dispatch.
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
    override fun run(action: String, argument: app.pipeline.ValueProvider, callback: app.pipeline.ObjectResultCallback, callContext: app.pipeline.CallContext?) {
      // The received callContext is not forwarded, and each capability gets null in its place.
      when (action) {
        "navigateToBrandKit" ->
          navigateToBrandKit.process(toModel(argument, BrandKitNavigationProto.NavigateToBrandKitRequest::class.java,
            ), callback.asTyped(), null)
        "navigateToBrandKitList" ->
          navigateToBrandKitList.process(toModel(argument, BrandKitNavigationProto.NavigateToBrandKitListRequest::class.java,
            ), callback.asTyped(), null)
        else -> throw CrossplatformService.UnknownCapability(action)
      }
    }
  }
}
