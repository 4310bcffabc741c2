/*
 * Exposes eight marketplace navigation capabilities to the cross-platform service layer, and is
 * also the navigation host that collects their results. Each capability property uses an anonymous
 * ReadOnlyProperty delegate, so every read builds a new capability object. That object holds this
 * instance twice, once as NavigationHost and once as the plugin itself. Results flow back through
 * one shared PublishSubject: code that gets it from getResultRelay pushes NavigationResult values,
 * and observeResults turns each one into a NavigationHostEvents.Result. Subscribe to
 * observeResults before any result is pushed, because the subject keeps no history.
 */
package com.lorretor.crossplatform.feature

import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.MarketplaceNavigationHostServiceClientProto.MarketplaceNavigationService
import com.lorretor.crossplatform.home.dto.MarketplaceNavigationProto.NavigateToDiscoverIconsRequest
import com.lorretor.crossplatform.home.dto.MarketplaceNavigationProto.NavigateToDiscoverIconsResponse
import com.lorretor.crossplatform.home.dto.MarketplaceNavigationProto.NavigateToDiscoverPhotosRequest
import com.lorretor.crossplatform.home.dto.MarketplaceNavigationProto.NavigateToDiscoverPhotosResponse
import com.lorretor.crossplatform.home.dto.MarketplaceNavigationProto.NavigateToDiscoverTemplatesRequest
import com.lorretor.crossplatform.home.dto.MarketplaceNavigationProto.NavigateToDiscoverTemplatesResponse
import com.lorretor.crossplatform.home.dto.MarketplaceNavigationProto.NavigateToNewCustomDimensionsDesignRequest
import com.lorretor.crossplatform.home.dto.MarketplaceNavigationProto.NavigateToNewCustomDimensionsDesignResponse
import com.lorretor.crossplatform.home.dto.MarketplaceNavigationProto.NavigateToNewDesignRequest
import com.lorretor.crossplatform.home.dto.MarketplaceNavigationProto.NavigateToNewDesignResponse
import com.lorretor.crossplatform.home.dto.MarketplaceNavigationProto.NavigateToPortfolioRequest
import com.lorretor.crossplatform.home.dto.MarketplaceNavigationProto.NavigateToPortfolioResponse
import com.lorretor.crossplatform.home.dto.MarketplaceNavigationProto.NavigateToTemplatesSearchRequest
import com.lorretor.crossplatform.home.dto.MarketplaceNavigationProto.NavigateToTemplatesSearchResponse
import com.lorretor.crossplatform.home.dto.MarketplaceNavigationProto.NavigateToUnifiedSearchRequest
import com.lorretor.crossplatform.home.dto.MarketplaceNavigationProto.NavigateToUnifiedSearchResponse
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import navigation.NavigationResult
import plugin.NavigationHost
import plugin.NavigationHostEvents
import shared.core.common.navigation.router.ActivityRouter
import app.pipeline.Processor as CapabilityChannel

/**
 * This one object satisfies both parents: the generated service base takes options, and
 * observeResults and getResultRelay meet NavigationHost. activityRouter is public, so any code
 * that holds the plugin, such as each capability built below, can read it.
 */
class MarketPlaceNavigationServicePlugin(
  val activityRouter: ActivityRouter,
  options: CrossplatformGeneratedService.Options
) : MarketplaceNavigationService(options), NavigationHost {
  /**
   * A PublishSubject replays nothing, so a result pushed while no one subscribes is dropped. Each
   * subscriber sees only results pushed after it subscribed. Example: two results pushed, then a
   * subscribe, then one more result gives that subscriber exactly one event.
   */
  private val resultRelay = PublishSubject.create<NavigationResult>()

  // Each capability is created on access, bound to the host it is read from and to this plugin
  override val navigateToUnifiedSearch: CapabilityChannel<NavigateToUnifiedSearchRequest, NavigateToUnifiedSearchResponse> by object :
      ReadOnlyProperty<NavigationHost, CapabilityChannel<NavigateToUnifiedSearchRequest, NavigateToUnifiedSearchResponse>> {
    // This runs on every read of the property, not once. Two reads give two distinct capability
    // instances, and state kept in one is not seen through the other. thisRef is the object the
    // property is read from, which here is always this plugin, typed as NavigationHost.
    override fun getValue(thisRef: NavigationHost, property: KProperty<*>) =
      UnifiedSearchCapability(
        navigationHost = thisRef,
        marketPlaceNavigationServicePlugin = this@MarketPlaceNavigationServicePlugin
      )
  }

  /**
   * Same delegate pattern as above, giving a fresh templates search capability on each read.
   */
  override val navigateToTemplatesSearch: CapabilityChannel<NavigateToTemplatesSearchRequest, NavigateToTemplatesSearchResponse> by object :
      ReadOnlyProperty<NavigationHost, CapabilityChannel<NavigateToTemplatesSearchRequest, NavigateToTemplatesSearchResponse>> {
    override fun getValue(thisRef: NavigationHost, property: KProperty<*>) =
      TemplatesSearchCapability(
        navigationHost = thisRef,
        marketPlaceNavigationServicePlugin = this@MarketPlaceNavigationServicePlugin
      )
  }

  override val navigateToNewDesign: CapabilityChannel<NavigateToNewDesignRequest, NavigateToNewDesignResponse> by object :
      ReadOnlyProperty<NavigationHost, CapabilityChannel<NavigateToNewDesignRequest, NavigateToNewDesignResponse>> {
    override fun getValue(thisRef: NavigationHost, property: KProperty<*>) =
      NewDesignCapability(
        navigationHost = thisRef,
        marketPlaceNavigationServicePlugin = this@MarketPlaceNavigationServicePlugin
      )
  }
  /**
   * To add a capability, write another property of this same shape with its own request and
   * response types, passing both thisRef and the plugin.
   */
  override val navigateToNewCustomDimensionsDesign: CapabilityChannel<NavigateToNewCustomDimensionsDesignRequest, NavigateToNewCustomDimensionsDesignResponse> by object :
      ReadOnlyProperty<NavigationHost, CapabilityChannel<NavigateToNewCustomDimensionsDesignRequest, NavigateToNewCustomDimensionsDesignResponse>> {
    override fun getValue(thisRef: NavigationHost, property: KProperty<*>) =
      NewCustomDimensionsDesignCapability(
        navigationHost = thisRef,
        marketPlaceNavigationServicePlugin = this@MarketPlaceNavigationServicePlugin
      )
  }
  override val navigateToDiscoverPhotos: CapabilityChannel<NavigateToDiscoverPhotosRequest, NavigateToDiscoverPhotosResponse> by object :
      ReadOnlyProperty<NavigationHost, CapabilityChannel<NavigateToDiscoverPhotosRequest, NavigateToDiscoverPhotosResponse>> {
    override fun getValue(thisRef: NavigationHost, property: KProperty<*>) =
      DiscoverPhotosCapability(
        navigationHost = thisRef,
        marketPlaceNavigationServicePlugin = this@MarketPlaceNavigationServicePlugin
      )
  }
  /**
   * Each delegate is its own anonymous object, so changing one capability's construction leaves
   * the other seven unchanged.
   */
  override val navigateToDiscoverTemplates: CapabilityChannel<NavigateToDiscoverTemplatesRequest, NavigateToDiscoverTemplatesResponse> by object :
      ReadOnlyProperty<NavigationHost, CapabilityChannel<NavigateToDiscoverTemplatesRequest, NavigateToDiscoverTemplatesResponse>> {
    override fun getValue(thisRef: NavigationHost, property: KProperty<*>) =
      DiscoverTemplatesCapability(
        navigationHost = thisRef,
        marketPlaceNavigationServicePlugin = this@MarketPlaceNavigationServicePlugin
      )
  }
  override val navigateToDiscoverIcons: CapabilityChannel<NavigateToDiscoverIconsRequest, NavigateToDiscoverIconsResponse> by object :
      ReadOnlyProperty<NavigationHost, CapabilityChannel<NavigateToDiscoverIconsRequest, NavigateToDiscoverIconsResponse>> {
    override fun getValue(thisRef: NavigationHost, property: KProperty<*>) =
      DiscoverIconsCapability(
        navigationHost = thisRef,
        marketPlaceNavigationServicePlugin = this@MarketPlaceNavigationServicePlugin
      )
  }
  /**
   * This last capability follows the same per-read construction, so a caller that needs one stable
   * instance must keep the value it read.
   */
  override val navigateToPortfolio: CapabilityChannel<NavigateToPortfolioRequest, NavigateToPortfolioResponse> by object :
      ReadOnlyProperty<NavigationHost, CapabilityChannel<NavigateToPortfolioRequest, NavigateToPortfolioResponse>> {
    override fun getValue(thisRef: NavigationHost, property: KProperty<*>) =
      PortfolioCapability(
        navigationHost = thisRef,
        marketPlaceNavigationServicePlugin = this@MarketPlaceNavigationServicePlugin
      )
  }

  /**
   * The map runs separately for each subscriber, so mapToParcelable is called once per result per
   * subscriber. All subscribers share the one relay and so see the same results.
   */
  override fun observeResults(): Observable<NavigationHostEvents.Result> =
      resultRelay.map(NavigationResult::mapToParcelable)

  /**
   * This returns the relay itself, not a copy or a read-only view. Callers can therefore call
   * onNext, and also onComplete or onError, which end the stream for every observeResults
   * subscriber and make later results undeliverable.
   */
  override fun getResultRelay(): Subject<NavigationResult> = resultRelay
}
