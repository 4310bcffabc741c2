/*
 * Routes navigation actions, named by string, to typed handler channels that a subclass supplies,
 * and reports which of those actions it can serve. A caller passes an action name and an untyped
 * argument to run. run converts the argument into the matching request type with toModel and hands
 * it to the channel along with the callback. The channel properties are the shared state: run
 * reads them to dispatch, and the capabilities getter reads them to advertise action names. Two
 * channels are abstract and always present; the others default to null, which makes their actions
 * unavailable in both places.
 */
package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.service.api.CrossplatformService
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.lorretor.crossplatform.home.dto.MarketplaceNavigationProto.NavigateToDiscoverIconsRequest
import com.lorretor.crossplatform.home.dto.MarketplaceNavigationProto.NavigateToDiscoverIconsResponse
import com.lorretor.crossplatform.home.dto.MarketplaceNavigationProto.NavigateToDiscoverPhotosRequest
import com.lorretor.crossplatform.home.dto.MarketplaceNavigationProto.NavigateToDiscoverPhotosResponse
import com.lorretor.crossplatform.home.dto.MarketplaceNavigationProto.NavigateToDiscoverTemplatesRequest
import com.lorretor.crossplatform.home.dto.MarketplaceNavigationProto.NavigateToDiscoverTemplatesResponse
import com.lorretor.crossplatform.home.dto.MarketplaceNavigationProto.NavigateToIconItemRequest
import com.lorretor.crossplatform.home.dto.MarketplaceNavigationProto.NavigateToNewCustomDimensionsDesignForVideoRequest
import com.lorretor.crossplatform.home.dto.MarketplaceNavigationProto.NavigateToNewCustomDimensionsDesignRequest
import com.lorretor.crossplatform.home.dto.MarketplaceNavigationProto.NavigateToNewCustomDimensionsDesignResponse
import com.lorretor.crossplatform.home.dto.MarketplaceNavigationProto.NavigateToNewDesignForVideoRequest
import com.lorretor.crossplatform.home.dto.MarketplaceNavigationProto.NavigateToNewDesignRequest
import com.lorretor.crossplatform.home.dto.MarketplaceNavigationProto.NavigateToNewDesignResponse
import com.lorretor.crossplatform.home.dto.MarketplaceNavigationProto.NavigateToPhotoItemRequest
import com.lorretor.crossplatform.home.dto.MarketplaceNavigationProto.NavigateToPortfolioRequest
import com.lorretor.crossplatform.home.dto.MarketplaceNavigationProto.NavigateToPortfolioResponse
import com.lorretor.crossplatform.home.dto.MarketplaceNavigationProto.NavigateToSearchRequest
import com.lorretor.crossplatform.home.dto.MarketplaceNavigationProto.NavigateToTemplateItemRequest
import com.lorretor.crossplatform.home.dto.MarketplaceNavigationProto.NavigateToTemplatesSearchRequest
import com.lorretor.crossplatform.home.dto.MarketplaceNavigationProto.NavigateToTemplatesSearchResponse
import com.lorretor.crossplatform.home.dto.MarketplaceNavigationProto.NavigateToUnifiedSearchRequest
import com.lorretor.crossplatform.home.dto.MarketplaceNavigationProto.NavigateToUnifiedSearchResponse
import app.pipeline.Processor as CapabilityChannel

/**
 * Holds no members of its own; it only groups the nested abstract service.
 */
class MarketplaceNavigationHostServiceClientProto {
  /**
   * A concrete subclass must provide the two abstract channels and may override any of the
   * nullable ones to turn on further actions.
   */
  abstract class MarketplaceNavigationService(
    options: CrossplatformGeneratedService.Options
  ) : CrossplatformGeneratedService(options) {
    /**
     * If this is left null, a call to this action throws CapabilityNotImplemented in run, and
     * capabilities reports its name as null; the same holds for every other nullable channel
     * below.
     */
    open val navigateToDiscoverPhotos: CapabilityChannel<NavigateToDiscoverPhotosRequest,
        NavigateToDiscoverPhotosResponse>? = null

    open val navigateToDiscoverTemplates: CapabilityChannel<NavigateToDiscoverTemplatesRequest,
        NavigateToDiscoverTemplatesResponse>? = null

    open val navigateToDiscoverIcons: CapabilityChannel<NavigateToDiscoverIconsRequest,
        NavigateToDiscoverIconsResponse>? = null

    open val navigateToPortfolio: CapabilityChannel<NavigateToPortfolioRequest,
        NavigateToPortfolioResponse>? = null

    /**
     * The response is typed as Any, so nothing here fixes what the handler sends back through the
     * callback; the other Any-typed channels work the same way.
     */
    open val navigateToSearch: CapabilityChannel<NavigateToSearchRequest, Any>? = null

    open val navigateToUnifiedSearch: CapabilityChannel<NavigateToUnifiedSearchRequest,
        NavigateToUnifiedSearchResponse>? = null

    /**
     * Abstract and non-null, so run calls it without a null check and capabilities always lists
     * its name.
     */
    abstract val navigateToNewDesign: CapabilityChannel<NavigateToNewDesignRequest,
        NavigateToNewDesignResponse>

    /**
     * Same contract as navigateToNewDesign: it is always implemented and always advertised.
     */
    abstract val navigateToNewCustomDimensionsDesign: CapabilityChannel<NavigateToNewCustomDimensionsDesignRequest, NavigateToNewCustomDimensionsDesignResponse>

    /**
     * Optional, unlike the plain new-design channel; its action is unavailable until a subclass
     * overrides this property.
     */
    open val navigateToNewDesignForVideo: CapabilityChannel<NavigateToNewDesignForVideoRequest,
        Any>? = null

    open val navigateToNewCustomDimensionsDesignForVideo:
        CapabilityChannel<NavigateToNewCustomDimensionsDesignForVideoRequest, Any>? = null

    open val navigateToPhotoItem: CapabilityChannel<NavigateToPhotoItemRequest, Any>? = null

    open val navigateToIconItem: CapabilityChannel<NavigateToIconItemRequest, Any>? = null

    open val navigateToTemplateItem: CapabilityChannel<NavigateToTemplateItemRequest, Any>? = null

    open val navigateToTemplatesSearch: CapabilityChannel<NavigateToTemplatesSearchRequest,
        NavigateToTemplatesSearchResponse>? = null

    /**
     * Matches the serviceName string set in capabilities, so changing one without the other leaves
     * the two disagreeing.
     */
    override fun serviceIdentifier(): String = "MarketplaceNavigation"

    /**
     * Dispatches on the exact action string. Each branch converts argument to that action's
     * request type, then calls process on the channel with callback.asTyped() and a null third
     * argument; callContext is not passed on. For example, action "navigateToPortfolio" with
     * navigateToPortfolio null throws CapabilityNotImplemented("navigateToPortfolio"). An action
     * such as "openSettings" has no branch and throws UnknownCapability. Adding an action needs a
     * channel property, a branch here and an entry in capabilities.
     */
    override fun run(action: String, argument: app.pipeline.ValueProvider, callback: app.pipeline.ObjectResultCallback, callContext: app.pipeline.CallContext?) {
      return when(action) {
        "navigateToDiscoverPhotos" ->
        navigateToDiscoverPhotos?.let { channel ->
          val request =
              toModel(argument, NavigateToDiscoverPhotosRequest::class.java)
          // toModel runs inside let, so the argument is converted only once the channel is known
          // to exist; a missing channel throws before any conversion happens.
          channel.process(request, callback.asTyped(), null)
        } ?: throw CrossplatformService.CapabilityNotImplemented(action)
        "navigateToDiscoverTemplates" ->
        navigateToDiscoverTemplates?.let { channel ->
          val request =
              toModel(argument, NavigateToDiscoverTemplatesRequest::class.java)
          channel.process(request, callback.asTyped(), null)
        } ?: throw CrossplatformService.CapabilityNotImplemented(action)
        "navigateToDiscoverIcons" ->
        navigateToDiscoverIcons?.let { channel ->
          val request =
              toModel(argument, NavigateToDiscoverIconsRequest::class.java)
          channel.process(request, callback.asTyped(), null)
        } ?: throw CrossplatformService.CapabilityNotImplemented(action)
        "navigateToPortfolio" ->
        navigateToPortfolio?.let { channel ->
          val request = toModel(argument, NavigateToPortfolioRequest::class.java)
          channel.process(request, callback.asTyped(), null)
        } ?: throw CrossplatformService.CapabilityNotImplemented(action)
        "navigateToSearch" ->
        navigateToSearch?.let { channel ->
          val request = toModel(argument, NavigateToSearchRequest::class.java)
          // The request is typed, but the callback is adapted to the Any response declared on
          // navigateToSearch.
          channel.process(request, callback.asTyped(), null)
        } ?: throw CrossplatformService.CapabilityNotImplemented(action)
        "navigateToUnifiedSearch" ->
        navigateToUnifiedSearch?.let { channel ->
          val request = toModel(argument, NavigateToUnifiedSearchRequest::class.java)
          channel.process(request, callback.asTyped(), null)
        } ?: throw CrossplatformService.CapabilityNotImplemented(action)
        "navigateToNewDesign" -> {
          // No let or elvis here because the property is non-null, so this branch can never throw
          // CapabilityNotImplemented.
          val request = toModel(argument, NavigateToNewDesignRequest::class.java)
          navigateToNewDesign.process(request, callback.asTyped(), null)
        }
        "navigateToNewCustomDimensionsDesign" -> {
          val request =
              toModel(argument, NavigateToNewCustomDimensionsDesignRequest::class.java)
          // Same shape as the branch above: it converts to the custom-dimensions request, then
          // calls the required channel directly.
          navigateToNewCustomDimensionsDesign.process(request, callback.asTyped(), null)
        }
        "navigateToNewDesignForVideo" ->
        navigateToNewDesignForVideo?.let { channel ->
          val request =
              toModel(argument, NavigateToNewDesignForVideoRequest::class.java)
          channel.process(request, callback.asTyped(), null)
        } ?: throw CrossplatformService.CapabilityNotImplemented(action)
        "navigateToNewCustomDimensionsDesignForVideo" ->
        navigateToNewCustomDimensionsDesignForVideo?.let { channel ->
          val request =
              toModel(argument, NavigateToNewCustomDimensionsDesignForVideoRequest::class.java)
          // Uses its own request type, distinct from the non-video custom-dimensions request, even
          // though both actions are named alike.
          channel.process(request, callback.asTyped(), null)
        } ?: throw CrossplatformService.CapabilityNotImplemented(action)
        "navigateToPhotoItem" ->
        navigateToPhotoItem?.let { channel ->
          val request =
              toModel(argument, NavigateToPhotoItemRequest::class.java)
          channel.process(request, callback.asTyped(), null)
        } ?: throw CrossplatformService.CapabilityNotImplemented(action)
        "navigateToIconItem" ->
        navigateToIconItem?.let { channel ->
          val request =
              toModel(argument, NavigateToIconItemRequest::class.java)
          channel.process(request, callback.asTyped(), null)
        } ?: throw CrossplatformService.CapabilityNotImplemented(action)
        "navigateToTemplateItem" ->
        navigateToTemplateItem?.let { channel ->
          val request =
              toModel(argument, NavigateToTemplateItemRequest::class.java)
          channel.process(request, callback.asTyped(), null)
        } ?: throw CrossplatformService.CapabilityNotImplemented(action)
        "navigateToTemplatesSearch" ->
        navigateToTemplatesSearch?.let { channel ->
          val request =
              toModel(argument, NavigateToTemplatesSearchRequest::class.java)
          // This is the last named branch; every action string not matched above reaches the else
          // branch instead.
          channel.process(request, callback.asTyped(), null)
        } ?: throw CrossplatformService.CapabilityNotImplemented(action)
        else -> throw CrossplatformService.UnknownCapability(action)
      }
    }

    /**
     * Rebuilt on each read, so it reflects the channel values at that moment, including subclass
     * overrides. Each nullable channel's entry is its action name when the channel is set and null
     * otherwise. For example, if only the two required channels and navigateToSearch are set,
     * three of the fourteen entries carry names and the other eleven are null.
     */
    override val capabilities: MarketplaceNavigationHostServiceProto.MarketplaceNavigationCapabilities
      get() = MarketplaceNavigationHostServiceProto.MarketplaceNavigationCapabilities(
      serviceName = "MarketplaceNavigation",
      navigateToDiscoverPhotos = "navigateToDiscoverPhotos".takeIf {
          // takeIf reads the property each time, so an override computed in a getter is evaluated
          // again on every capabilities read.
          navigateToDiscoverPhotos != null},
      navigateToDiscoverTemplates = "navigateToDiscoverTemplates".takeIf {
          navigateToDiscoverTemplates != null},
      navigateToDiscoverIcons = "navigateToDiscoverIcons".takeIf { navigateToDiscoverIcons != null},
      navigateToPortfolio = "navigateToPortfolio".takeIf { navigateToPortfolio != null},
      navigateToSearch = "navigateToSearch".takeIf { navigateToSearch != null},
      navigateToUnifiedSearch = "navigateToUnifiedSearch".takeIf { navigateToUnifiedSearch != null},
      navigateToNewDesign = "navigateToNewDesign",
      navigateToNewCustomDimensionsDesign = "navigateToNewCustomDimensionsDesign",
      navigateToNewDesignForVideo = "navigateToNewDesignForVideo".takeIf {
          // The name is kept only while the video channel is non-null, mirroring the let check in
          // run's matching branch.
          navigateToNewDesignForVideo != null},
      navigateToNewCustomDimensionsDesignForVideo =
          "navigateToNewCustomDimensionsDesignForVideo".takeIf {
              // Same rule for the custom-dimensions video action: null here exactly when run would
              // throw CapabilityNotImplemented for it.
              navigateToNewCustomDimensionsDesignForVideo != null},
      navigateToPhotoItem = "navigateToPhotoItem".takeIf { navigateToPhotoItem != null},
      navigateToIconItem = "navigateToIconItem".takeIf { navigateToIconItem != null},
      navigateToTemplateItem = "navigateToTemplateItem".takeIf { navigateToTemplateItem != null},
      navigateToTemplatesSearch = "navigateToTemplatesSearch".takeIf {
          // These strings repeat the branch labels in run. An advertised name that no longer
          // matches a branch would make run throw UnknownCapability when called with it.
          navigateToTemplatesSearch != null}
    )
  }
}
