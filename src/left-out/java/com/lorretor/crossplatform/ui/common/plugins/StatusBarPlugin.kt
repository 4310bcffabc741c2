package com.lorretor.crossplatform.ui.common.plugins

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.kotlin.subscribeBy
import scheduling.Schedulers
import ui.setDarkStatusBarContent
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService.Options
import com.lorretor.crossplatform.home.dto.StatusBarProto.SetStatusBarContentColourRequest
import com.lorretor.crossplatform.home.dto.StatusBarProto.SetStatusBarContentColourResponse
import com.lorretor.crossplatform.publish.dto.StatusBarHostServiceClientProto.StatusBarService
import app.pipeline.ResultCallback as ServiceCallback
import app.pipeline.CallContext as ServiceContext
import app.pipeline.Processor as ServiceHandler

/**
 * Maps the web side's status bar colour names to the activity's status bar content style.
 */
class StatusBarPlugin(
  val schedulersProvider: Schedulers,
  options: Options,
) : StatusBarService(options) {
  override val setStatusBarContentColour =
    object : ServiceHandler<SetStatusBarContentColourRequest, SetStatusBarContentColourResponse> {
      override fun process(
        request: SetStatusBarContentColourRequest,
        callback: ServiceCallback<SetStatusBarContentColourResponse>,
        context: ServiceContext?
      ) {
        // "light" means the web content is light, so the status bar icons stay light (dark content
        // off); "dark" turns dark icons on.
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
              // Any other value, including an empty string or different casing, fails the call
              // instead of leaving the bar unchanged silently.
              emitter.onError(
                IllegalArgumentException("The specified color is not supported on Android hosts.")
              )
            }
          }
        }
          .subscribeOn(schedulersProvider.io()).subscribeBy(
            onError = { callback.onError(it) },
            onComplete = {
              callback.onResult(SetStatusBarContentColourResponse, null)
            }
          )
      }
    }
}
