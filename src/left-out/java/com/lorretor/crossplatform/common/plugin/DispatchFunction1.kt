/*
 * Dispatches a one-argument call to one of four actions chosen by `index`, casting `target` and
 * `value` to the types that action expects. Any index above 2 takes the last action.
 */
package com.lorretor.crossplatform.common.plugin

import callbacks.PropertiesMapper
import com.lorretor.crossplatform.dto.AppsflyerProto.ReadPropertiesRequest
import com.lorretor.crossplatform.dto.ObsaLinProto.CreateUploadUrlRequest
import com.lorretor.crossplatform.feature.base.FeatureViewModel
import io.reactivex.Single
import io.sentry.q6_2
import obsalin.CreateUploadUrlCallable
import obsalin.ObsaLinServiceImpl
import service.ServiceEvent

class DispatchFunction1(val target: Any?, val index: Int) : Function1<Any?, Any?> {
  override fun invoke(value: Any?): Any? =
      when (index) {
        0 -> {
          val plugin = target as AppsflyerPlugin
          // The request is only cast, which checks its type; its fields are not read.
          value as ReadPropertiesRequest
          // The id from the provider is mapped through a `CallbackAdapter` with index 0, which
          // wraps a `PropertiesMapper`.
          plugin.idProvider.getId().map(CallbackAdapter(PropertiesMapper(plugin, 2), 0))
        }
        1 -> {
          val observer = target as WebViewErrorObserver
          val event = value as WebViewErrorObserver.Event
          // Only a fatal error disables the handler; a non-fatal error, or any other event, leaves
          // it alone.
          if (event is WebViewErrorObserver.Event.Error && event.isFatal) {
            observer.handler.setEnabled(false)
          }
          Unit
        }
        2 -> {
          val service = target as ObsaLinServiceImpl
          val request = value as CreateUploadUrlRequest
          // Errors thrown by the callable are handed to `onErrorReturn` instead of failing the
          // `Single`.
          Single.fromCallable(CreateUploadUrlCallable(service, request)).onErrorReturn(q6_2())
        }
        else -> {
          val viewModel = target as FeatureViewModel
          val event = value as ServiceEvent.Update
          // Forwards the update unchanged to the view model's `serviceEvents`.
          viewModel.serviceEvents.onNext(event)
          Unit
        }
      }
}
