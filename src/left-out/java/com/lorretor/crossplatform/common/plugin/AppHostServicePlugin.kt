/*
 * Receives the host's exit, render-complete, reload and reload2 service calls, and turns each one
 * into an app-level event for whoever observes the host. Each handler pushes a value into one of
 * three relays before it answers its callback with the matching response. events() merges those
 * relays into a single stream of AppHostEvents.Event. Both reload calls feed the same relay, so
 * observers see a ReloadRequest for either one.
 */
package com.lorretor.crossplatform.common.plugin

import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.lorretor.crossplatform.publish.dto.AppHostHostServiceClientProto
import com.lorretor.crossplatform.publish.dto.AppHostProto
import hostservice.AppHostEvents
import app.pipeline.ResultCallback as ServiceCallback
import app.pipeline.CallContext as ServiceContext
import app.pipeline.Processor as ServiceHandler
import reactive.Observable
import relay.EventRelay

class AppHostServicePlugin(
        options: CrossplatformGeneratedService.Options
) : AppHostHostServiceClientProto.AppHostService(options), AppHostEvents {

    /**
     * These relays carry Unit because the calls have no payload; events() maps each Unit to its
     * singleton event object.
     */
    private val exitSubject: EventRelay<Unit> = EventRelay.create()
    private val broadcastRenderCompleteSubject: EventRelay<Unit> = EventRelay.create()
    /**
     * Shared by the reload and reload2 handlers, so observers can't tell which call produced a
     * given ReloadRequest.
     */
    private val reloadSubject: EventRelay<Map<String, String>> = EventRelay.create()

    object ExitEvent : AppHostEvents.Event

    object BroadcastRenderCompleteEvent : AppHostEvents.Event

    /**
     * This is the outgoing event and is distinct from AppHostProto.ReloadRequest, the incoming
     * service message of the same simple name.
     */
    data class ReloadRequest(
            val queryParams: Map<String, String>
    ) : AppHostEvents.Event

    /**
     * Each call builds a new merged Observable over the same three relays, so events reach every
     * subscriber in the order the handlers push them.
     */
    override fun events(): Observable<AppHostEvents.Event> {
        return Observable.merge(
                exitSubject.map { ExitEvent },
                reloadSubject.map {
                    ReloadRequest(queryParams = it)
                },
                broadcastRenderCompleteSubject.map {
                    BroadcastRenderCompleteEvent
                }
        )
    }

    private val exitCapability = object : ServiceHandler<AppHostProto.ExitRequest, AppHostProto.ExitResponse> {
        override fun process(message: AppHostProto.ExitRequest, callback: ServiceCallback<AppHostProto.ExitResponse>, context: ServiceContext?) {
            // The message arrives already typed; the request itself is otherwise unused.
            val request = message as AppHostProto.ExitRequest
            exitSubject.accept(Unit)
            callback.onResult(AppHostProto.ExitResponse, null)
        }
    }

    private val broadcastRenderCompleteCapability =
            object : ServiceHandler<AppHostProto.BroadcastRenderCompleteRequest,
                    AppHostProto.BroadcastRenderCompleteResponse> {
                override fun process(
                        message: AppHostProto.BroadcastRenderCompleteRequest,
                        callback: ServiceCallback<AppHostProto.BroadcastRenderCompleteResponse>,
                        context: ServiceContext?) {
                    val request = message as AppHostProto.BroadcastRenderCompleteRequest
                    broadcastRenderCompleteSubject.accept(Unit)
                    callback.onResult(AppHostProto.BroadcastRenderCompleteResponse, null)
                }
            }

    /**
     * These getters return the handler objects built as fields, so the same handler instance
     * serves every call.
     */
    override val exit: ServiceHandler<AppHostProto.ExitRequest, AppHostProto.ExitResponse>
        get() = exitCapability
    override val broadcastRenderComplete: ServiceHandler<AppHostProto.BroadcastRenderCompleteRequest, AppHostProto.BroadcastRenderCompleteResponse>
        get() = broadcastRenderCompleteCapability

    private val reloadCapability = object : ServiceHandler<AppHostProto.ReloadRequest, AppHostProto.ReloadResponse> {
        override fun process(message: AppHostProto.ReloadRequest, callback: ServiceCallback<AppHostProto.ReloadResponse>, context: ServiceContext?) {
            val request = message as AppHostProto.ReloadRequest
            // A plain reload carries no query parameters.
            reloadSubject.accept(mapOf())
            callback.onResult(AppHostProto.ReloadResponse, null)
        }
    }

    override val reload: ServiceHandler<AppHostProto.ReloadRequest, AppHostProto.ReloadResponse>
        get() = reloadCapability


    /**
     * Handles the parameterised reload, unlike the plain reload above, which always sends an empty
     * map.
     */
    private val reload2Capability =
            object : ServiceHandler<AppHostProto.Reload2Request, AppHostProto.Reload2Response> {
                override fun process(message: AppHostProto.Reload2Request, callback: ServiceCallback<AppHostProto.Reload2Response>, context: ServiceContext?) {
                    val request = message as AppHostProto.Reload2Request
                    // The parameters are forwarded unchanged; for example, urlSearchParams {"a":
                    // "1"} reaches observers as ReloadRequest(queryParams = {"a": "1"}).
                    reloadSubject.accept(request.urlSearchParams)
                    callback.onResult(AppHostProto.Reload2Response, null)
                }
            }

    override val reload2: ServiceHandler<AppHostProto.Reload2Request, AppHostProto.Reload2Response>
        get() = reload2Capability
}
