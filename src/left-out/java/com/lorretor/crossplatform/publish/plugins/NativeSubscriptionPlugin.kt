/*
 * Turns the subscribe action from the cross-platform layer into SubscribeRequest items on a
 * PublishSubject for native code to observe. Each item carries a MaybeSubject wired to the
 * action's callback, and the observer answers the caller by calling complete on it. A
 * PublishSubject keeps no items, so a request sent while nothing observes is dropped and its
 * callback never answered.
 */
package com.lorretor.crossplatform.publish.plugins

import com.lorretor.analytics.events.subscription.ProType
import com.lorretor.crossplatform.core.plugin.CrossplatformPlugin
import com.lorretor.crossplatform.core.service.Action
import com.lorretor.crossplatform.core.service.ActionCallback
import com.lorretor.crossplatform.core.service.HostServiceRegistry
import com.lorretor.crossplatform.core.transformer.Argument
import com.lorretor.crossplatform.core.transformer.ProtoTransformer
import com.lorretor.crossplatform.publish.dto.NativeSubscriptionProto.SubscribeToC4WRequest
import com.lorretor.subscription.events.ProTypeConstants
import com.lorretor.subscription.events.SourceAndProType
import com.lorretor.subscription.events.TemplateMarketEvents
import io.reactivex.Observable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.MaybeSubject
import io.reactivex.subjects.PublishSubject

/**
 * Handles native subscription requests and publishes them to [observeSubscriptionRequests].
 */
class NativeSubscriptionPlugin(
    protoTransformer: ProtoTransformer
) : CrossplatformPlugin(protoTransformer, HostServiceRegistry.NativeSubscription) {
  private val subscriptionRequestSubject = PublishSubject.create<SubscribeRequest>()

  override fun handleAction(
      action: Action,
      argument: Argument,
      callback: ActionCallback
  ) {
    // The cast throws for an action outside this enum, and its single constant makes the when
    // exhaustive.
    return when (action as HostServiceRegistry.NativeSubscription.SubscriptionAction) {
      HostServiceRegistry.NativeSubscription.SubscriptionAction.SUBSCRIBE_TO_C4W -> {
        val subscribeRequest = protoTransformer.objectMapper.readValue(
            argument.payload,
            SubscribeToC4WRequest::class.java
        )

        val result = MaybeSubject.create<Unit>()
        // Success, empty completion and error of result reach callback.success, complete and
        // error. The subscription is added to disposables.
        disposables += result
            .subscribeBy(
                onError = { callback.error(it) },
                onComplete = { callback.complete() },
                onSuccess = { callback.success() }
            )

        // A missing source falls back to "editor_x" and a missing pro type to the default
        // constant.
        val source = TemplateMarketEvents.Source(subscribeRequest.source ?: "editor_x", null)
        val proType = ProType(subscribeRequest.proType ?: ProTypeConstants.DEFAULT_PRO_TYPE.value)
        val sourceAndProType = SourceAndProType(source = source, proType = proType)
        subscriptionRequestSubject.onNext(
            SubscribeRequest(
                sourceAndProType = sourceAndProType,
                result = result
            )
        )
      }
    }
  }

  /**
   * hide() returns a plain Observable, so callers cannot cast it back to the subject and emit
   * requests.
   */
  fun observeSubscriptionRequests(): Observable<SubscribeRequest> = subscriptionRequestSubject.hide()

  class SubscribeRequest(
      val result: MaybeSubject<Unit>,
      val sourceAndProType: SourceAndProType
  ) {
    // Succeeds result with Unit, which reaches callback.success(). A MaybeSubject accepts only its
    // first terminal event, so any later one is ignored.
    fun complete() = result.onSuccess(Unit)
  }
}
