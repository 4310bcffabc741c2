/*
 * Bridges session actions from the cross-platform layer to SessionChangesHandler and reports some
 * of them back to the host as events. switchTeam and signOut hand their work to the handler and
 * chain a BrandSwitch into brandSwitches, and observeEvents turns each BrandSwitch into a
 * forwarding event chosen by its redirect. completeSignOut wraps handleCompleteSignOut with the
 * main-thread scheduler, and completeRefresh only signals webXPageRefreshBus before replying.
 */
package com.lorretor.crossplatform.feature

import capability.factory
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.lorretor.crossplatform.editor.dto.EditV2Parameters
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteRefreshRequest
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteRefreshResponse
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSignOutRequest
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSignOutResponse
import com.lorretor.crossplatform.home.dto.SessionProto.SignOutRequest
import com.lorretor.crossplatform.home.dto.SessionProto.SignOutResponse
import com.lorretor.crossplatform.home.dto.SessionProto.SwitchTeamRequest
import com.lorretor.crossplatform.home.dto.SessionProto.SwitchTeamResponse
import com.lorretor.crossplatform.publish.dto.SessionHostServiceClientProto
import mn.m_2
import plugin.EventSource
import app.pipeline.ResultCallback as ResponseCallback
import app.pipeline.Processor as ServiceCapability
import router.ActivityRouter
import scheduling.Schedulers
import session.SessionChangesHandler
import webx.WebXPageRefreshBus

public class SessionPlugin(
    private val sessionChangesHandlerProvider: lo.a_2<SessionChangesHandler>,
    private val activityRouterProvider: lo.a_2<ActivityRouter>,
    private val schedulers: Schedulers,
    options: CrossplatformGeneratedService.Options,
    private val webXPageRefreshBus: WebXPageRefreshBus,
) : SessionHostServiceClientProto.SessionService(options), EventSource {

    private val sessionChangesHandler: SessionChangesHandler by lazy { sessionChangesHandlerProvider.get() }
    private val activityRouter: ActivityRouter by lazy { activityRouterProvider.get() }
    /**
     * Carries brand-switch notices from the request handlers to observeEvents; being private, only
     * this class passes values to it.
     */
    private val brandSwitches = jo.d_2<BrandSwitch>()

    /**
     * The redirect picks the event: Editor becomes ForwardToEditor with its parameters, Home
     * becomes ForwardToHome, and null passes the BrandSwitch itself through. For example, a team
     * switch passes BrandSwitch() with no redirect, so the host receives that BrandSwitch, while a
     * sign-out passes Home, so the host receives ForwardToHome.
     */
    override fun observeEvents(): m_2<EventSource.Event> = brandSwitches.r { event ->
        when (val redirect = event.redirect) {
            is BrandSwitch.Redirect.Editor -> ForwardToEditor(parameters = redirect.parameters)
            is BrandSwitch.Redirect.Home -> ForwardToHome()
            null -> event
        }
    }

    /**
     * Chains handleTeamSwitch(req.brandId) with a redirect-free BrandSwitch, the SwitchTeamResult
     * response and a lambda that builds SwitchTeamError from its argument's message.
     */
    override val switchTeam: ServiceCapability<SwitchTeamRequest, SwitchTeamResponse>
            by factory { req: SwitchTeamRequest ->
                sessionChangesHandler.handleTeamSwitch(req.brandId)
                    .h { brandSwitches.c(BrandSwitch()) }
                    .t<SwitchTeamResponse>(SwitchTeamResponse.SwitchTeamResult)
                    .s { SwitchTeamResponse.SwitchTeamError(it.message) }
            }
    /**
     * Unlike switchTeam, the BrandSwitch here carries a Home redirect and the chain has no
     * error-mapping step; request.allSessions goes straight to the handler.
     */
    override val signOut: ServiceCapability<SignOutRequest, SignOutResponse>
            by factory { request: SignOutRequest ->
                sessionChangesHandler.handleUserSignOut(request.allSessions)
                    .h { brandSwitches.c(BrandSwitch(BrandSwitch.Redirect.Home)) }
                    .t<SignOutResponse>(SignOutResponse)
            }
    override val completeSignOut: ServiceCapability<CompleteSignOutRequest, CompleteSignOutResponse>
            by factory {
                // The block calls handleCompleteSignOut and then yields the empty response, and
                // the chain is given schedulers.mainThread().
                zn.p_2<CompleteSignOutResponse> {
                    sessionChangesHandler.handleCompleteSignOut()
                    CompleteSignOutResponse
                }.y(schedulers.mainThread())
            }

    override val completeRefresh: ServiceCapability<CompleteRefreshRequest, CompleteRefreshResponse> =
        object : ServiceCapability<CompleteRefreshRequest, CompleteRefreshResponse> {
            // Reads nothing from the request; the bus signal is sent before the reply.
            override fun process(body: CompleteRefreshRequest, callback: ResponseCallback) {
                // Notifies observers that the web page should be refreshed.
                webXPageRefreshBus.refreshes.c(Unit)
                callback.onResult(response = CompleteRefreshResponse, null)
            }
        }

    /**
     * Event emitted to the host, with an optional redirect target.
     */
    private data class BrandSwitch(val redirect: Redirect? = null) : EventSource.Event {
        /**
         * Home carries no data, while Editor holds the EditV2Parameters that observeEvents copies
         * into ForwardToEditor.
         */
        sealed class Redirect {
            object Home : Redirect()
            data class Editor(val parameters: EditV2Parameters) : Redirect()
        }
    }
}
