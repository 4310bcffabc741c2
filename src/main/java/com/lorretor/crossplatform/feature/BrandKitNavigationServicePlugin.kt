/*
 * Serves brand-kit navigation requests for the generated host-service base class by exposing one
 * request/response Capability per call. Each capability comes from a property delegate whose
 * getValue builds it, so the capability can use the plugin's public activityRouter. A
 * PublishSubject of TrackingLocation is kept alongside and handed out through
 * getTrackingLocationObserver.
 */
package com.lorretor.crossplatform.feature

import com.lorretor.analytics.tracking.TrackingLocation
import shared.core.common.navigation.router.ActivityRouter
import app.pipeline.Processor as Capability
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.BrandKitNavigationHostServiceClientProto
import com.lorretor.crossplatform.home.dto.BrandKitNavigationProto

import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class BrandKitNavigationServicePlugin(
    val activityRouter: ActivityRouter,
    options: CrossplatformGeneratedService.Options
) : BrandKitNavigationHostServiceClientProto.BrandKitNavigationService(options) {

    /**
     * A PublishSubject replays nothing, so a subscriber sees only the locations emitted after it
     * subscribes.
     */
    private val trackingLocationSubject: PublishSubject<TrackingLocation> = PublishSubject.create<TrackingLocation>()

    /**
     * Returns the subject itself rather than an Observable view, so callers can both emit into it
     * and subscribe.
     */
    fun getTrackingLocationObserver(): Subject<TrackingLocation> {
        return trackingLocationSubject
    }

    // Each access builds a new capability bound to its delegate and the plugin
    override val navigateToBrandKit by object : ReadOnlyProperty<BrandKitNavigationServicePlugin, Capability<BrandKitNavigationProto.NavigateToBrandKitRequest, BrandKitNavigationProto.NavigateToBrandKitResponse>> {
        // Inside getValue, this is the delegate object and thisRef is the plugin whose property
        // was read.
        override fun getValue(thisRef: BrandKitNavigationServicePlugin, property: KProperty<*>): Capability<BrandKitNavigationProto.NavigateToBrandKitRequest, BrandKitNavigationProto.NavigateToBrandKitResponse> {
            return NavigateToBrandKitCapability(this, thisRef)
        }
    }

    override val navigateToBrandKitList by object : ReadOnlyProperty<BrandKitNavigationServicePlugin, Capability<BrandKitNavigationProto.NavigateToBrandKitListRequest, BrandKitNavigationProto.NavigateToBrandKitListResponse>> {
        override fun getValue(thisRef: BrandKitNavigationServicePlugin, property: KProperty<*>): Capability<BrandKitNavigationProto.NavigateToBrandKitListRequest, BrandKitNavigationProto.NavigateToBrandKitListResponse> {
            return NavigateToBrandKitListCapability(this, thisRef)
        }
    }
}
