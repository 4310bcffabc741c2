/*
 * Runs the handshake that hands the web page a fresh message channel. The page calls
 * requestMessagePort through the AndroidBridge interface. That call disposes any pending handshake
 * and starts a new one on the main thread, which creates a channel and posts its client port to
 * the page under the given uuid. The new handshake answers SYN with SYN-ACK until ACK arrives. On
 * ACK, MessageBusImpl closes the old channel's host port and makes the new channel current. A
 * handshake that does not finish within timeoutMillis fails; the failure is logged through the
 * errors subject and ends the tracing span with an error.
 */
package com.lorretor.crossplatform.core.bus

import android.net.Uri
import android.webkit.JavascriptInterface
import android.webkit.WebMessage
import androidx.annotation.Keep
import com.lorretor.crossplatform.core.webview.WebXSystemWebView
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import app.logging.TagLogTree
import scheduling.Schedulers
import telemetry.SpanErrorType
import tracing.Tracer
import tracing.endWithError
import tracing.setExceptionMessage
import java.util.concurrent.TimeUnit

class WebXMessageBusNegotiator(
    private val webView: WebXSystemWebView,
    private val schedulers: Schedulers,
    val messageBusImpl: MessageBusImpl,
    private val webXMessageChannelFactory: CompactHashUtil,
    private val timeoutMillis: Long,
    private val tracer: Tracer,
) {
    interface WebXMessageBusNegotiatorFactory {
        fun create(webView: WebXSystemWebView): WebXMessageBusNegotiator
    }

    private val errors = PublishSubject.create<Throwable>()
    /**
     * Holds the errors-logging subscription made in init.
     */
    var subscription: Disposable = Disposables.disposed()
    /**
     * Starts disposed so the first dispose in requestMessagePort does nothing; only the latest
     * handshake stays live.
     */
    var pendingHandshake: Disposable = Disposables.disposed()
    /**
     * Same instance as messageBusImpl, exposed under a second name.
     */
    val messageBus: MessageBusImpl = messageBusImpl

    @Keep
    inner class JsInterface {
        /**
         * JavaScript interface methods run off the main thread, hence the explicit subscribeOn for
         * the handshake work below.
         */
        @JavascriptInterface
        fun requestMessagePort(uuid: String): Long {
            log.d("handshake started")

            val span = tracer.start("webx.bridge.handshake")

            // Disposing the previous handshake runs its cancellable, which stops listening on the
            // old channel; that channel's ports are not closed here.
            pendingHandshake.dispose()
            // The timeout runs on the computation scheduler; with timeoutMillis 5000, the
            // handshake fails if no ACK completes it within five seconds of subscription.
            pendingHandshake = Completable.create(HandshakeOnSubscribe(uuid))
                .timeout(timeoutMillis, TimeUnit.MILLISECONDS, schedulers.computation())
                .subscribeOn(schedulers.mainThread())
                .subscribeBy(
                    onError = { error ->
                        log.d("handshake failed")
                        errors.onNext(error)
                        span.setExceptionMessage(error)
                        span.endWithError(SpanErrorType.UNKNOWN)
                    },
                    onComplete = {
                        span.end()
                    }
                )
            return timeoutMillis
        }
    }

    /**
     * Pages loaded after this call see JsInterface as the AndroidBridge object.
     */
    init {
        // expose the handshake entry point to the JS side
        webView.addJavascriptInterface(JsInterface(), "AndroidBridge")

        // if we see any errors failing the handshake, report it rather than swallowing it
        subscription = errors.subscribe(Consumer<Throwable>(log::debug), Functions.ERROR_CONSUMER, Functions.EMPTY_ACTION)
    }

    private inner class HandshakeOnSubscribe constructor(
        private val uuid: String
    ) : CompletableOnSubscribe {

        override fun subscribe(emitter: CompletableEmitter) {
            // Each attempt gets its own channel; messages reaching its host port before the
            // subscription below are lost.
            val channel = webXMessageChannelFactory.create(webView)

            // handle the handshake messages on the new channel until the ACK arrives
            val subscription = channel.messages
                .hide()
                .takeUntil(AckFilter)
                .subscribe(
                    handleHandshakeStep(channel, this@WebXMessageBusNegotiator, emitter),
                    Functions.ERROR_CONSUMER,
                    Functions.EMPTY_ACTION
                )

            // send port2 to the content
            val baseUrl = Uri.parse(webView.originalUrl)
                .buildUpon()
                .path(null)
                .clearQuery()
                .build()
            // The target origin is the page's original URL with its path and query removed; the
            // uuid travels as data alongside the client port.
            webView.postWebMessage(
                WebMessage(
                    uuid,
                    arrayOf(channel.clientPort)
                ), baseUrl
            )

            // dispose of the subscription when the handshake is disposed
            emitter.setCancellable {
                // Runs on dispose or timeout; the channel's ports stay open.
                subscription.dispose()
            }
        }
    }

    companion object {
        private val log = TagLogTree(WebXMessageBusNegotiator::class.java.simpleName)
    }
}
