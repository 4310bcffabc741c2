/*
 * Serves the set-status-bar-content-colour call of the cross-platform host service. Each request
 * is wrapped in a CompletableCreate around SetColourOnSubscribe and subscribed on the io
 * scheduler. Completion becomes an empty response on the callback, and an error becomes
 * callback.fail. The handler object is created once with the service and returned by the getter.
 */
package com.lorretor.crossplatform.ui.common.plugins

import app.pipeline.Processor as ActionHandler
import app.pipeline.CallContext as RequestContext
import app.pipeline.ResultCallback as ResponseCallback
import Sb.CompletableCreate
import g4.SchedulerProvider
import gc.subscribeBy
import com.lorretor.crossplatform.core.service.CrossplatformGeneratedService
import com.lorretor.crossplatform.home.dto.StatusBarProto.SetStatusBarContentColourRequest
import com.lorretor.crossplatform.home.dto.StatusBarProto.SetStatusBarContentColourResponse
import com.lorretor.crossplatform.publish.dto.StatusBarHostServiceClientProto

class StatusBarServiceImpl(
  private val schedulersProvider: SchedulerProvider,
  options: CrossplatformGeneratedService.ServiceOptions
) : CrossplatformGeneratedService(options), StatusBarHostServiceClientProto.StatusBarService {

  private val setStatusBarContentColourHandler =
      object : ActionHandler<SetStatusBarContentColourRequest, SetStatusBarContentColourResponse> {
        override fun process(
            arg: SetStatusBarContentColourRequest?,
            callback: ResponseCallback<SetStatusBarContentColourResponse>,
            context: RequestContext?
        ) {
          // arg!! throws on a null request before any Completable exists. An unsupported colour
          // reaches callback.fail through onError instead.
          CompletableCreate(SetColourOnSubscribe(arg!!, this@StatusBarServiceImpl))
              .subscribeOn(schedulersProvider.io())
              .subscribeBy(
                  onError = { callback.fail(it) },
                  onComplete = { callback.onResult(SetStatusBarContentColourResponse, null) }
              )
        }
      }

  override fun getSetStatusBarContentColour() = setStatusBarContentColourHandler
}
