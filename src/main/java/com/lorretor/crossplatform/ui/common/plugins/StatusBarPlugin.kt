/*
 * Sets the colour of the status bar's content on the host activity from a web request and answers
 * the caller once the change is made. The request's colour string is checked inside a Completable
 * that runs on the main thread, and its completion or error is forwarded to the service callback.
 */
package com.lorretor.crossplatform.ui.common.plugins

import io.reactivex.Completable
import io.reactivex.rxkotlin.subscribeBy
import app.bridge2.BaseCrossplatformService
import app.bridge2.BaseCrossplatformService.Options
import scheduling.Schedulers
import ui.setDarkStatusBarContent
import com.lorretor.crossplatform.home.dto.StatusBarProto.SetStatusBarContentColourRequest
import com.lorretor.crossplatform.home.dto.StatusBarProto.SetStatusBarContentColourResponse
import com.lorretor.crossplatform.publish.dto.StatusBarHostServiceClientProto.StatusBarService
import app.pipeline.ResultCallback as ServiceCallback
import app.pipeline.CallContext as ServiceContext
import app.pipeline.Processor as ServiceHandler

class StatusBarPlugin(
  val schedulersProvider: Schedulers,
  options: Options,
) : BaseCrossplatformService(options), StatusBarService {
  override val setStatusBarContentColour =
    object : ServiceHandler<SetStatusBarContentColourRequest, SetStatusBarContentColourResponse> {
      override fun process(
        request: SetStatusBarContentColourRequest,
        callback: ServiceCallback<SetStatusBarContentColourResponse>,
        context: ServiceContext?
      ) {
        // Only the exact strings light and dark are accepted; light passes false and dark passes
        // true to setDarkStatusBarContent, and any other value, such as Dark, ends the Completable
        // with an error.
        Completable.create { emitter ->
          when (request.colour) {
            "light" -> {
              activity.setDarkStatusBarContent(false)
              emitter.onComplete()
            }
            "dark" -> {
              activity.setDarkStatusBarContent(true)
              emitter.onComplete()
            }
            else -> {
              // The error reaches the caller through callback.onError in the subscriber, with no
              // change made to the activity.
              emitter.onError(
                IllegalArgumentException("The specified color is not supported on Android hosts.")
              )
            }
          }
        }
          // The window's views may only be changed on the main thread (on another one Android throws).
          .subscribeOn(schedulersProvider.mainThread()).subscribeBy(
            onError = { callback.onError(it) },
            onComplete = {
              callback.onResult(SetStatusBarContentColourResponse, null)
            }
          )
      }
    }
}
