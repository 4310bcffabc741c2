/*
 * Handles the app host calls by pushing a signal onto one of three publish subjects and replying
 * at once with an empty response. observeErrors merges those subjects into a single stream of
 * capability events. Because they are PublishSubjects, any signal sent before a subscriber
 * attaches is lost. Reload and reload2 share one subject: reload sends an empty parameter map,
 * while reload2 forwards the request's URL search parameters.
 */
package com.lorretor.crossplatform.common.plugin

import app.bridge2.BaseCrossplatformService
import app.bridge2.CapabilityEvents
import com.lorretor.crossplatform.publish.dto.AppHostHostServiceClientProto
import com.lorretor.crossplatform.publish.dto.AppHostProto
import app.pipeline.Processor

class AppHostServiceImpl(options: BaseCrossplatformService.Options) :
    BaseCrossplatformService(options), AppHostHostServiceClientProto.AppHostService, CapabilityEvents {

    val exitSubject: io.reactivex.subjects.PublishSubject<Unit> = io.reactivex.subjects.PublishSubject.create()

    val renderCompleteSubjects: io.reactivex.subjects.PublishSubject<Unit> = io.reactivex.subjects.PublishSubject.create()

    val reloadParamsSubject: io.reactivex.subjects.PublishSubject<Map<String, String>> = io.reactivex.subjects.PublishSubject.create()

    object Exit : CapabilityEvents.Event

    object RenderComplete : CapabilityEvents.Event

    data class ReloadRequest(val queryParams: Map<String, String>) : CapabilityEvents.Event

    /**
     * The signal is emitted before the callback, so current subscribers see the exit before the
     * caller gets its response.
     */
    override val exit: Processor<AppHostProto.ExitRequest, AppHostProto.ExitResponse> = { _, callback, _ ->
        exitSubject.onNext(Unit)
        callback.onResult(AppHostProto.ExitResponse, null)
    }

    override val broadcastRenderComplete: Processor<AppHostProto.BroadcastRenderCompleteRequest, AppHostProto.BroadcastRenderCompleteResponse> =
        { _, callback, _ ->
            renderCompleteSubjects.onNext(Unit)
            callback.onResult(AppHostProto.BroadcastRenderCompleteResponse, null)
            Unit
        }

    override val reload: Processor<AppHostProto.ReloadRequest, AppHostProto.ReloadResponse> = { _, callback, _ ->
        reloadParamsSubject.onNext(emptyMap())
        callback.onResult(AppHostProto.ReloadResponse, null)
    }

    override val reload2: Processor<AppHostProto.Reload2Request, AppHostProto.Reload2Response> = { request, callback, _ ->
        reloadParamsSubject.onNext(request.urlSearchParams)
        callback.onResult(AppHostProto.Reload2Response, null)
    }

    // Merges the exit, reload and render-complete streams into one event stream.
    override fun observeErrors(): io.reactivex.Observable<CapabilityEvents.Event> {
        val exitEvents = exitSubject.map<CapabilityEvents.Event> { Exit }
        val reloadEvents = reloadParamsSubject.map<CapabilityEvents.Event> { ReloadRequest(it) }
        val renderCompleteEvents = renderCompleteSubjects.map<CapabilityEvents.Event> { RenderComplete }
        // Max concurrency is 3, one per source, so all three subjects are subscribed at once.
        // Events from different sources are interleaved in emission order.
        return io.reactivex.Observable.mergeArray(
            3, io.reactivex.Observable.bufferSize(), exitEvents, reloadEvents, renderCompleteEvents)
    }
}
