/*
 * Serves home navigation requests for the generated host-service base class, exposing nine
 * request/response Capabilities, each built by its own property delegate. Unlike the brand-kit and
 * help plugins, it takes Providers rather than ready instances. It resolves ActivityRouter and
 * LoginService lazily through the supplier adapters, so neither is fetched until first read. A
 * PublishSubject of TrackingLocation is kept for outside code to reach through
 * getTrackingLocationObserver.
 */
package com.lorretor.crossplatform.feature

import com.lorretor.analytics.tracking.TrackingLocation
import shared.core.common.navigation.router.ActivityRouter
import app.pipeline.Processor as Capability
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.HomeNavigationHostServiceClientProto
import com.lorretor.crossplatform.dto.HomeNavigationProto
import com.lorretor.profile.service.LoginService

import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

import javax.inject.Provider

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Neither provider's get() is called during construction, and options pass unchanged to the
 * generated base.
 */
class HomeNavigationServicePlugin(
    activityRouterProvider: Provider<ActivityRouter>,
    loginServiceProvider: Provider<LoginService>,
    options: CrossplatformGeneratedService.Options
) : HomeNavigationHostServiceClientProto.HomeNavigationService(options) {

    /**
     * lazy, in its default synchronized mode, calls ActivityRouterSupplier on the first read of
     * activityRouter and caches the result. Later reads never reach the provider again, and
     * concurrent first reads still resolve it only once. If get() throws, nothing is cached and
     * the next read tries again.
     */
    val activityRouter by lazy(ActivityRouterSupplier(activityRouterProvider))

    /**
     * Resolved once on first read through LoginServiceSupplier, under the same lazy rules as
     * activityRouter.
     */
    private val loginService by lazy(LoginServiceSupplier(loginServiceProvider))

    /**
     * Created with the plugin, independent of the lazy fields; PublishSubject keeps no history, so
     * subscribers get only later locations.
     */
    private val trackingLocationSubject: PublishSubject<TrackingLocation> = PublishSubject.create<TrackingLocation>()

    /**
     * Returns the shared subject as the mutable Subject type, allowing callers to emit as well as
     * subscribe.
     */
    fun getTrackingLocationObserver(): Subject<TrackingLocation> {
        return trackingLocationSubject
    }

    // Each access builds a new capability bound to its delegate and the plugin
    override val navigateToGoodbyeFlow by object : ReadOnlyProperty<HomeNavigationServicePlugin, Capability<HomeNavigationProto.NavigateToGoodbyeFlowRequest, HomeNavigationProto.NavigateToGoodbyeFlowResponse>> {
        // Here this is the delegate object and thisRef is the plugin. Through the plugin, the
        // capability can reach activityRouter, which triggers its lazy resolution if that has not
        // yet happened.
        override fun getValue(thisRef: HomeNavigationServicePlugin, property: KProperty<*>): Capability<HomeNavigationProto.NavigateToGoodbyeFlowRequest, HomeNavigationProto.NavigateToGoodbyeFlowResponse> {
            return NavigateToGoodbyeFlowCapability(this, thisRef)
        }
    }

    override val navigateToMenu by object : ReadOnlyProperty<HomeNavigationServicePlugin, Capability<HomeNavigationProto.NavigateToMenuRequest, HomeNavigationProto.NavigateToMenuResponse>> {
        override fun getValue(thisRef: HomeNavigationServicePlugin, property: KProperty<*>): Capability<HomeNavigationProto.NavigateToMenuRequest, HomeNavigationProto.NavigateToMenuResponse> {
            return NavigateToMenuCapability(this, thisRef)
        }
    }

    override val navigateToDiscover by object : ReadOnlyProperty<HomeNavigationServicePlugin, Capability<HomeNavigationProto.NavigateToDiscoverRequest, HomeNavigationProto.NavigateToDiscoverResponse>> {
        override fun getValue(thisRef: HomeNavigationServicePlugin, property: KProperty<*>): Capability<HomeNavigationProto.NavigateToDiscoverRequest, HomeNavigationProto.NavigateToDiscoverResponse> {
            return NavigateToDiscoverCapability(this, thisRef)
        }
    }

    override val navigateToHome by object : ReadOnlyProperty<HomeNavigationServicePlugin, Capability<HomeNavigationProto.NavigateToHomeRequest, HomeNavigationProto.NavigateToHomeResponse>> {
        override fun getValue(thisRef: HomeNavigationServicePlugin, property: KProperty<*>): Capability<HomeNavigationProto.NavigateToHomeRequest, HomeNavigationProto.NavigateToHomeResponse> {
            return NavigateToHomeCapability(this, thisRef)
        }
    }

    /**
     * Building a capability does not read activityRouter, so creating one never forces the
     * provider's get().
     */
    override val navigateToAccountSettings by object : ReadOnlyProperty<HomeNavigationServicePlugin, Capability<HomeNavigationProto.NavigateToAccountSettingsRequest, HomeNavigationProto.NavigateToAccountSettingsResponse>> {
        override fun getValue(thisRef: HomeNavigationServicePlugin, property: KProperty<*>): Capability<HomeNavigationProto.NavigateToAccountSettingsRequest, HomeNavigationProto.NavigateToAccountSettingsResponse> {
            return NavigateToAccountSettingsCapability(this, thisRef)
        }
    }

    override val navigateToRewards by object : ReadOnlyProperty<HomeNavigationServicePlugin, Capability<HomeNavigationProto.NavigateToRewardsRequest, HomeNavigationProto.NavigateToRewardsResponse>> {
        override fun getValue(thisRef: HomeNavigationServicePlugin, property: KProperty<*>): Capability<HomeNavigationProto.NavigateToRewardsRequest, HomeNavigationProto.NavigateToRewardsResponse> {
            return NavigateToRewardsCapability(this, thisRef)
        }
    }

    override val navigateToFolder by object : ReadOnlyProperty<HomeNavigationServicePlugin, Capability<HomeNavigationProto.NavigateToFolderRequest, HomeNavigationProto.NavigateToFolderResponse>> {
        override fun getValue(thisRef: HomeNavigationServicePlugin, property: KProperty<*>): Capability<HomeNavigationProto.NavigateToFolderRequest, HomeNavigationProto.NavigateToFolderResponse> {
            return NavigateToFolderCapability(this, thisRef)
        }
    }

    /**
     * Same shape again; the request and response types come from HomeNavigationProto and must
     * match the base property being overridden.
     */
    override val navigateToContentPlanner2 by object : ReadOnlyProperty<HomeNavigationServicePlugin, Capability<HomeNavigationProto.NavigateToContentPlanner2Request, HomeNavigationProto.NavigateToContentPlanner2Response>> {
        override fun getValue(thisRef: HomeNavigationServicePlugin, property: KProperty<*>): Capability<HomeNavigationProto.NavigateToContentPlanner2Request, HomeNavigationProto.NavigateToContentPlanner2Response> {
            return NavigateToContentPlanner2Capability(this, thisRef)
        }
    }

    override val navigateToTeams by object : ReadOnlyProperty<HomeNavigationServicePlugin, Capability<HomeNavigationProto.NavigateToTeamsRequest, HomeNavigationProto.NavigateToTeamsResponse>> {
        override fun getValue(thisRef: HomeNavigationServicePlugin, property: KProperty<*>): Capability<HomeNavigationProto.NavigateToTeamsRequest, HomeNavigationProto.NavigateToTeamsResponse> {
            return NavigateToTeamsCapability(this, thisRef)
        }
    }
}
