/*
 * Implements six callbacks behind one function type, chosen by caseIndex, with the owner and
 * argument cast per case. The cases map stylus shortcut events, call into a subscription, and
 * resolve video lookups by merging cached results with API results. The rest filter errors before
 * reporting, filter deep-link URIs, and resolve a URI's MIME type with a fallback.
 */
package com.lorretor.crossplatform.common.plugin

import app.camera.ResponseAdapter
import android.net.Uri
import com.lorretor.crossplatform.common.plugin.FunctionAdapter
import app.core.EditorApplicationBase
import app.provider2.DeepLinkEvent
import localexport.DelegatingAdapter
import delegate.FunctionWrapper
import app.bridge2.BaseCrossplatformService
import app.filedrop.ResolveMimeTypeCallable
import io.reactivex.Single
import io.reactivex.exceptions.OnErrorNotImplementedException
import app.media4.ErrorReporter
import support.MimeTypeFallback
import app.video.data.VideoRepository
import app.video.data.VideoResponseMapper

class PluginRxFunction(
    val owner: Any,
    val caseIndex: Int,
) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? = when (caseIndex) {
        0 ->
            run {
                // Shortcut events go through StylusShortcutMapper, and an error ends the stream
                // with a fallback value rather than an error signal.
                val plugin: DrawingShortcutPlugin = owner as DrawingShortcutPlugin
                ut.n_2(plugin.drawingShortcutHandler.shortcutEvents)
                    .map(ResponseAdapter(StylusShortcutMapper(), 1))
                    .onErrorReturn(androidx.credentials.provider.i_2())
            }
        1 ->
            run {
                val subscription: jt.b_2 = owner as jt.b_2
                subscription.a()
                // Unit is returned so the call fits the function type.
                Unit
            }
        2 ->
            run {
                // Lookup results are split by kind, and filterIsInstance keeps their input order.
                // For example, [Existing(a), Missing(b), Missing(c)] gives existing [a's info] and
                // unknown [b, c].
                val repository: VideoRepository = owner as VideoRepository
                val lookupResults: List<*> = p as List<*>
                val existing =
                    lookupResults.filterIsInstance<VideoRepository.VideoLookupResult.Existing>()
                        .map(transform = {
                            it.videoInfo
                        })
                val unknown =
                    lookupResults.filterIsInstance<VideoRepository.VideoLookupResult.Missing>()
                        .map(transform = {
                            it.videoRef
                        })
                // The video client is called only when something is missing. An all-existing list
                // gets an immediate empty list, so no request is made with no ids.
                val lookedUpFromApi: Single<out List<Any?>> =
                    if (unknown.isEmpty()) {
                        Single.just(emptyList())
                    } else {
                        repository.videoClient.findVideos(
                            unknown.map(transform = {
                                it.refId
                            })
                        ).map(FunctionAdapter(VideoResponseMapper(), 2))
                    }
                // The API result goes through the repository-backed wrapper and is then mapped
                // together with the existing video info.
                vt.m_2(lookedUpFromApi, FunctionWrapper(DelegatingAdapter(repository, 1), 1))
                    .map(io.sentry.android.replay.capture.e0_2(MapFunction(existing, 1)))
            }
        3 ->
            run {
                // The owner lists the exception classes that count as expected and are neither
                // logged nor reported.
                val expectedExceptions: List<Class<*>> = owner as List<Class<*>>
                val logger = EditorApplicationBase.logger
                var error: Throwable = p as Throwable
                var cause: Throwable? = error.cause
                // Unwrap Rx wrapper exceptions before deciding whether the error is expected.
                if (error is OnErrorNotImplementedException && cause != null) {
                    val nextCause: Throwable? = cause.cause
                    error = cause
                    cause = nextCause
                }
                // The class must be exactly RuntimeException, so its subclasses are not unwrapped.
                // For example, RuntimeException("boom") wrapping an IOException logs "boom" and
                // then tests the IOException.
                if (error.javaClass == RuntimeException::class.java && cause != null) {
                    val message: String? = error.message
                    if (message != null) {
                        if (!message.isEmpty()) {
                            logger.e("unwrapped RuntimeException: %s", message)
                        }
                    }
                    error = cause
                }
                // isInstance also matches subclasses, and an empty list makes every error
                // unexpected.
                val expectedException: Boolean = expectedExceptions.any { it.isInstance(error) }
                if (!expectedException) {
                    // Only unexpected errors are logged and sent to ErrorReporter.
                    logger.d(EditorApplicationBase.Error(error))
                    ErrorReporter.logException(error)
                }
                Unit
            }
        4 ->
            run {
                // Only UriReceived events are tested with the owner's filter, and every other
                // deep-link event passes.
                val uriFilter: Function1<Uri, Boolean> = owner as Function1<Uri, Boolean>
                val deepLinkEvent: DeepLinkEvent = p as DeepLinkEvent
                if (deepLinkEvent is DeepLinkEvent.UriReceived) {
                    uriFilter(deepLinkEvent.uri)
                } else {
                    true
                }
            }
        else ->
            run {
                // Any error while resolving the MIME type is replaced by a MimeTypeFallback built
                // from the same URI.
                val service: BaseCrossplatformService =
                    owner as BaseCrossplatformService
                val uri: Uri = p as Uri
                vt.c_2(ResolveMimeTypeCallable(service, uri))
                    .onErrorReturn(MimeTypeFallback(uri, 6))
            }
    }
}
