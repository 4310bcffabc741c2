/*
 * Serves help navigation requests for the generated host-service base class, with one
 * request/response Capability for each of four calls: help centre, article, troubleshooting
 * article and search. Each capability is produced by a ReadOnlyProperty delegate, so nothing about
 * it is stored on the plugin between reads. The plugin also owns a PublishSubject of
 * TrackingLocation that outside code reaches through getTrackingLocationObserver.
 */
package com.lorretor.crossplatform.feature

import com.lorretor.analytics.tracking.TrackingLocation
import shared.core.common.navigation.router.ActivityRouter
import app.pipeline.Processor as Capability
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.HelpNavigationHostServiceClientProto
import com.lorretor.crossplatform.dto.HelpNavigationProto

import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * The router arrives already resolved, and options go unchanged to the generated base constructor.
 */
class HelpNavigationServicePlugin(
    val activityRouter: ActivityRouter,
    options: CrossplatformGeneratedService.Options
) : HelpNavigationHostServiceClientProto.HelpNavigationService(options) {

    /**
     * Created once with the plugin and shared by every caller of getTrackingLocationObserver;
     * subscribers who join late miss earlier emissions.
     */
    private val trackingLocationSubject: PublishSubject<TrackingLocation> = PublishSubject.create<TrackingLocation>()

    /**
     * Exposes the mutable Subject type, so callers may push TrackingLocation values as well as
     * observe them.
     */
    fun getTrackingLocationObserver(): Subject<TrackingLocation> {
        return trackingLocationSubject
    }

    // Each access builds a new capability bound to its delegate and the plugin
    override val navigateToHelpCentre by object : ReadOnlyProperty<HelpNavigationServicePlugin, Capability<HelpNavigationProto.NavigateToHelpCentreRequest, HelpNavigationProto.NavigateToHelpCentreResponse>> {
        // Here this refers to the delegate object, and thisRef refers to the plugin that owns
        // navigateToHelpCentre.
        override fun getValue(thisRef: HelpNavigationServicePlugin, property: KProperty<*>): Capability<HelpNavigationProto.NavigateToHelpCentreRequest, HelpNavigationProto.NavigateToHelpCentreResponse> {
            return NavigateToHelpCentreCapability(this, thisRef)
        }
    }

    override val navigateToHelpArticle by object : ReadOnlyProperty<HelpNavigationServicePlugin, Capability<HelpNavigationProto.NavigateToHelpArticleRequest, HelpNavigationProto.NavigateToHelpArticleResponse>> {
        override fun getValue(thisRef: HelpNavigationServicePlugin, property: KProperty<*>): Capability<HelpNavigationProto.NavigateToHelpArticleRequest, HelpNavigationProto.NavigateToHelpArticleResponse> {
            return NavigateToHelpArticleCapability(this, thisRef)
        }
    }

    /**
     * The request and response types come from HelpNavigationProto and must match the base
     * property being overridden.
     */
    override val navigateToHelpTroubleshootingArticle by object : ReadOnlyProperty<HelpNavigationServicePlugin, Capability<HelpNavigationProto.NavigateToHelpTroubleshootingArticleRequest, HelpNavigationProto.NavigateToHelpTroubleshootingArticleResponse>> {
        override fun getValue(thisRef: HelpNavigationServicePlugin, property: KProperty<*>): Capability<HelpNavigationProto.NavigateToHelpTroubleshootingArticleRequest, HelpNavigationProto.NavigateToHelpTroubleshootingArticleResponse> {
            return NavigateToHelpTroubleshootingArticleCapability(this, thisRef)
        }
    }

    override val navigateToHelpSearch by object : ReadOnlyProperty<HelpNavigationServicePlugin, Capability<HelpNavigationProto.NavigateToHelpSearchRequest, HelpNavigationProto.NavigateToHelpSearchResponse>> {
        override fun getValue(thisRef: HelpNavigationServicePlugin, property: KProperty<*>): Capability<HelpNavigationProto.NavigateToHelpSearchRequest, HelpNavigationProto.NavigateToHelpSearchResponse> {
            return NavigateToHelpSearchCapability(this, thisRef)
        }
    }
}
