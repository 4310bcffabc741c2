/*
 * Bridges a cross-platform subscription request to the native paywall. subscribeToC4w opens the
 * paywall through PaywallHandler and turns its outcome, or its failure, into a SubscribeToResponse
 * for the caller. A completed subscription also pushes a signal into reloadSubject. reloadRequests
 * exposes that subject as ReloadRequest values so the host can react. The private mapper objects
 * hold no state and only convert values.
 */
package com.lorretor.c4w.plugin

import app.core.analytics.events.subscription.Sources
import app.core.analytics.events.subscription.source.PaywallSource
import app.core.billing.PaywallEvent
import app.core.billing.paywall.PaywallHandler
import app.pipeline.Processor as Capability
import app.core.crossplatform.service.plugin.NativeSubscriptionServicePlugin
import logging.Logger
import com.lorretor.analytics.events.subscription.ProType
import com.lorretor.c4w.OpenPaywallArguments
import com.lorretor.crossplatform.common.plugin.AppHostServicePlugin
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.lorretor.crossplatform.publish.dto.NativeSubscriptionHostServiceClientProto
import com.lorretor.crossplatform.publish.dto.NativeSubscriptionProto.SubscribeToC4WRequest
import com.lorretor.crossplatform.publish.dto.NativeSubscriptionProto.SubscribeToResponse
import com.lorretor.crossplatform.publish.dto.NativeSubscriptionProto.SubscriptionErrorCode
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject

class NativeSubscriptionPlugin constructor(
  private val paywallSubscriptionHandler: PaywallHandler,
  options: CrossplatformGeneratedService.Options
) : NativeSubscriptionHostServiceClientProto.NativeSubscriptionService(options), NativeSubscriptionServicePlugin {

  private companion object {
    val logger = Logger(NativeSubscriptionPlugin::class.java.simpleName)
  }

  /**
   * A PublishSubject delivers only to observers subscribed when it emits, so a reload signal fired
   * before reloadRequests is observed is lost.
   */
  private val reloadSubject: PublishSubject<Unit> = PublishSubject.create()

  /**
   * A missing source falls back to "editor_x" and a missing proType to the post-purchase-flow
   * value; the stream is added to disposables rather than left unreferenced.
   */
  override val subscribeToC4w =
    Capability<SubscribeToC4WRequest, SubscribeToResponse> { request, callback ->
      disposables += paywallSubscriptionHandler.showPaywall(
        activity = activity,
        arg = OpenPaywallArguments(
          source = PaywallSource(request.source ?: "editor_x", null),
          proType = ProType(request.proType ?: Sources.POST_PURCHASE_FLOW.value)
        )
      )
        .map(ResultMapper)
        .onErrorReturn(ErrorMapper)
        .subscribeBy {
          // The caller gets its response before any reload signal; cancellations and errors never
          // trigger a reload.
          callback(it)
          if (it is SubscribeToResponse.SubscriptionResult) {
            // a completed subscription asks the host to reload
            reloadSubject.onNext(Unit)
          }
        }
    }

  override fun reloadRequests(): Observable<NativeSubscriptionServicePlugin.Request> {
    // Each Unit signal becomes the same ReloadRequest object.
    return reloadSubject.map(ReloadRequestMapper)
  }

  private object ReloadRequestMapper : Function<Unit, NativeSubscriptionServicePlugin.Request> {
    override fun apply(it: Unit): NativeSubscriptionServicePlugin.Request {
      return AppHostServicePlugin.ReloadRequest
    }
  }

  private object ResultMapper : Function<PaywallEvent, SubscribeToResponse> {
    override fun apply(it: PaywallEvent): SubscribeToResponse {
      // The when is an expression, so it must cover every PaywallEvent case it can receive.
      return when (it) {
        PaywallEvent.CANCELLED -> SubscribeToResponse.SubscriptionCancelled
        PaywallEvent.SUBSCRIBED -> SubscribeToResponse.SubscriptionResult
      }
    }
  }

  private object ErrorMapper : Function<Throwable, SubscribeToResponse> {
    override fun apply(it: Throwable): SubscribeToResponse {
      // Because onErrorReturn uses this mapper, a paywall failure reaches the callback as a
      // response instead of ending the stream with an error. Every failure becomes
      // UNKNOWN_PAYMENT_ERROR, and a null message becomes a single space so errorMessage is never
      // null.
      logger.log(3, it, null)
      return SubscribeToResponse.SubscriptionError(
        errorCode = SubscriptionErrorCode.UNKNOWN_PAYMENT_ERROR,
        errorMessage = it.message ?: " "
      )
    }
  }
}
