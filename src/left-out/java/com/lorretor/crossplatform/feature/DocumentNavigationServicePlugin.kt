/*
 * Exposes document navigation to the cross-platform layer: two handlers open a design through the
 * ActivityRouter, and a third answers a UI-state support query. Both navigation handlers follow
 * the same order: open the design, send an empty success response to the callback, then pass
 * DesignOrigin.DESIGN_VIEWER to navigationEvents. observeEvents wraps each origin that getEvents
 * yields in a NavigateToViewDesign event, so host listeners learn where a navigation came from.
 */
package com.lorretor.crossplatform.feature

import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.DocumentNavigationHostServiceClientProto
import com.lorretor.crossplatform.home.dto.DocumentNavigationProto.GetIsUiStateSupportedRequest
import com.lorretor.crossplatform.home.dto.DocumentNavigationProto.GetIsUiStateSupportedResponse
import com.lorretor.crossplatform.home.dto.DocumentNavigationProto.NavigateToViewDesign2Request
import com.lorretor.crossplatform.home.dto.DocumentNavigationProto.NavigateToViewDesignRequest
import com.lorretor.crossplatform.home.dto.DocumentNavigationProto.NavigateToViewDesignResponse
import design.DesignOrigin
import jo.g_2
import mn.m_2
import plugin.EventSource
import app.pipeline.ResultCallback as ResponseCallback
import app.pipeline.Processor as ServiceCapability
import plugin.SubjectEventSource
import router.ActivityRouter

public class DocumentNavigationServicePlugin(
    activityRouterProvider: lo.a_2<ActivityRouter>,
    options: CrossplatformGeneratedService.Options,
) : DocumentNavigationHostServiceClientProto.DocumentNavigationService(options), SubjectEventSource {

    /**
     * Resolved from the provider on first use, so no router is obtained when the plugin is
     * constructed.
     */
    private val activityRouter: ActivityRouter by lazy { activityRouterProvider.get() }
    private val navigationEvents = jo.d_2<DesignOrigin>()

    override fun getEvents(): g_2<DesignOrigin> = navigationEvents
    /**
     * Each DesignOrigin becomes a NavigateToViewDesign carrying it as fromId; every value the two
     * handlers pass to navigationEvents is DESIGN_VIEWER.
     */
    override fun observeEvents(): m_2<EventSource.Event> = getEvents().r { fromId ->
        NavigateToViewDesign(fromId = fromId)
    }

    override val navigateToViewDesign: ServiceCapability<NavigateToViewDesignRequest,
        NavigateToViewDesignResponse> =
        object : ServiceCapability<NavigateToViewDesignRequest, NavigateToViewDesignResponse> {
            override fun process(body: NavigateToViewDesignRequest, callback: ResponseCallback) {
                val request = body
                with(request) {
                    // Opens the design named by the request id from the Cordova activity, with no
                    // crop instructions; the origin is fixed to DESIGN_VIEWER whatever screen made
                    // the call.
                    activityRouter.openDesign(
                        context = cordova.activity,
                        designId = id,
                        fromId = DesignOrigin.DESIGN_VIEWER,
                        cropInstructions = null,
                    )
                }

                // The response object carries no data and the null second argument reports no
                // error; the caller gets its result before the origin is passed to
                // navigationEvents.
                callback.onResult(NavigateToViewDesignResponse, null)
                navigationEvents.c(DesignOrigin.DESIGN_VIEWER)
            }
        }

    override val navigateToViewDesign2: ServiceCapability<NavigateToViewDesign2Request,
        NavigateToViewDesignResponse> =
        object : ServiceCapability<NavigateToViewDesign2Request, NavigateToViewDesignResponse> {
            override fun process(body: NavigateToViewDesign2Request, callback: ResponseCallback) {
                val request = body
                with(request) {
                    // Differs from the first handler by using the Cordova context and forwarding
                    // extensions?.default as crop instructions, which stays null when the request
                    // has no extensions.
                    activityRouter.openDesign(
                        context = cordova.context,
                        designId = id,
                        fromId = DesignOrigin.DESIGN_VIEWER,
                        cropInstructions = extensions?.default,
                    )
                }

                callback.onResult(NavigateToViewDesignResponse, null)
                navigationEvents.c(DesignOrigin.DESIGN_VIEWER)
            }
        }

    override val getIsUiStateSupported: ServiceCapability<GetIsUiStateSupportedRequest,
        GetIsUiStateSupportedResponse> =
        IsUiStateSupportedHandler()

    /**
     * Replies isSupported = true to every request, whatever it contains.
     */
    private class IsUiStateSupportedHandler :
        ServiceCapability<GetIsUiStateSupportedRequest, GetIsUiStateSupportedResponse> {
        override fun process(body: GetIsUiStateSupportedRequest, callback: ResponseCallback) {
            val request = body
            callback.onResult(response = GetIsUiStateSupportedResponse(isSupported = true), null)
        }
    }
}
