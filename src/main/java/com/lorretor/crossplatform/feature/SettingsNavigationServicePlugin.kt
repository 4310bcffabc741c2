/*
 * Implements the settings-navigation host service by exposing a capability for each of five
 * navigation requests through a delegated property. Every read builds a new capability object from
 * the matching delegate and hands it both that delegate and this plugin. The plugin also owns a
 * PublishSubject of tracking locations, shared through trackingLocations(). The delegate fields
 * must be initialised before the overriding properties that read them, and the declaration order
 * guarantees this.
 */
package com.lorretor.crossplatform.feature

import com.lorretor.analytics.tracking.TrackingLocation
import shared.core.common.navigation.router.ActivityRouter
import app.pipeline.Processor as Capability
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.SettingsNavigationHostServiceClientProto
import com.lorretor.crossplatform.dto.SettingsNavigationProto.NavigateToAccountSettingsRequest
import com.lorretor.crossplatform.dto.SettingsNavigationProto.NavigateToAccountSettingsResponse
import com.lorretor.crossplatform.dto.SettingsNavigationProto.NavigateToBillingAndTeamsRequest
import com.lorretor.crossplatform.dto.SettingsNavigationProto.NavigateToBillingAndTeamsResponse
import com.lorretor.crossplatform.dto.SettingsNavigationProto.NavigateToPrintOrdersRequest
import com.lorretor.crossplatform.dto.SettingsNavigationProto.NavigateToPrintOrdersResponse
import com.lorretor.crossplatform.dto.SettingsNavigationProto.NavigateToPublicProfileRequest
import com.lorretor.crossplatform.dto.SettingsNavigationProto.NavigateToPublicProfileResponse
import com.lorretor.crossplatform.dto.SettingsNavigationProto.NavigateToSettingsHomeRequest
import com.lorretor.crossplatform.dto.SettingsNavigationProto.NavigateToSettingsHomeResponse
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * The activity router is a public property, and the options go unchanged to the generated base
 * service constructor.
 */
class SettingsNavigationServicePlugin(
  val activityRouter: ActivityRouter,
  options: CrossplatformGeneratedService.Options)
  : SettingsNavigationHostServiceClientProto.SettingsNavigationService(options) {


  /**
   * A PublishSubject replays nothing, so a subscriber sees only locations emitted after it
   * subscribes, and emissions made while there is no subscriber are lost.
   */
  private val trackingLocationSubject = PublishSubject.create<TrackingLocation>()
  /**
   * Returned as Subject rather than Observable, so callers may both push locations with onNext and
   * subscribe to them.
   */
  fun trackingLocations(): Subject<TrackingLocation> = trackingLocationSubject

  // Each delegate hands out a fresh capability bound to the owning plugin on every access.
  private val settingsHomeDelegate =
    object : ReadOnlyProperty<SettingsNavigationServicePlugin, Capability<NavigateToSettingsHomeRequest, NavigateToSettingsHomeResponse>> {
      // Inside this object expression, this is the delegate object itself, not the plugin; the
      // plugin arrives as thisRef, and property is ignored.
      override fun getValue(thisRef: SettingsNavigationServicePlugin, property: KProperty<*>): Capability<NavigateToSettingsHomeRequest, NavigateToSettingsHomeResponse> =
        SettingsHomeCapability(this, thisRef)
    }
  /**
   * Same pattern as the settings-home delegate, differing only in request, response and capability
   * types.
   */
  private val accountSettingsDelegate =
    object : ReadOnlyProperty<SettingsNavigationServicePlugin, Capability<NavigateToAccountSettingsRequest, NavigateToAccountSettingsResponse>> {
      // Because a new instance is built on every read, two reads of navigateToAccountSettings
      // never return the same object, and state held in one is not seen through the next.
      override fun getValue(thisRef: SettingsNavigationServicePlugin, property: KProperty<*>): Capability<NavigateToAccountSettingsRequest, NavigateToAccountSettingsResponse> =
        AccountSettingsCapability(this, thisRef)
    }
  private val publicProfileDelegate =
    object : ReadOnlyProperty<SettingsNavigationServicePlugin, Capability<NavigateToPublicProfileRequest, NavigateToPublicProfileResponse>> {
      override fun getValue(thisRef: SettingsNavigationServicePlugin, property: KProperty<*>): Capability<NavigateToPublicProfileRequest, NavigateToPublicProfileResponse> =
        PublicProfileCapability(this, thisRef)
    }
  private val billingAndTeamsDelegate =
    object : ReadOnlyProperty<SettingsNavigationServicePlugin, Capability<NavigateToBillingAndTeamsRequest, NavigateToBillingAndTeamsResponse>> {
      override fun getValue(thisRef: SettingsNavigationServicePlugin, property: KProperty<*>): Capability<NavigateToBillingAndTeamsRequest, NavigateToBillingAndTeamsResponse> =
        BillingAndTeamsCapability(this, thisRef)
    }
  private val printOrdersDelegate =
    object : ReadOnlyProperty<SettingsNavigationServicePlugin, Capability<NavigateToPrintOrdersRequest, NavigateToPrintOrdersResponse>> {
      override fun getValue(thisRef: SettingsNavigationServicePlugin, property: KProperty<*>): Capability<NavigateToPrintOrdersRequest, NavigateToPrintOrdersResponse> =
        PrintOrdersCapability(this, thisRef)
    }

  /**
   * A by clause evaluates its delegate expression during construction, in declaration order, so
   * moving the delegate fields below these lines would leave them null at that point and make
   * later reads fail.
   */
  override val navigateToSettingsHome: Capability<NavigateToSettingsHomeRequest, NavigateToSettingsHomeResponse> by settingsHomeDelegate
  override val navigateToAccountSettings: Capability<NavigateToAccountSettingsRequest, NavigateToAccountSettingsResponse> by accountSettingsDelegate
  override val navigateToPublicProfile: Capability<NavigateToPublicProfileRequest, NavigateToPublicProfileResponse> by publicProfileDelegate
  override val navigateToBillingAndTeams: Capability<NavigateToBillingAndTeamsRequest, NavigateToBillingAndTeamsResponse> by billingAndTeamsDelegate
  override val navigateToPrintOrders: Capability<NavigateToPrintOrdersRequest, NavigateToPrintOrdersResponse> by printOrdersDelegate
}
