/*
 * Answers the OAuth service's requestPermissions call by running the plugin's oauthHandler and
 * reporting the outcome through the pipeline callback.
 */
package com.lorretor.crossplatform.common.plugin

import app.pipeline.CallContext
import app.pipeline.Processor
import app.pipeline.ResultCallback
import com.lorretor.crossplatform.common.plugin.OauthPlugin.Companion.toRequestPermissionsResponse
import com.lorretor.crossplatform.dto.OauthProto.RequestPermissionsRequest
import com.lorretor.crossplatform.dto.OauthProto.RequestPermissionsResponse

/** The OAuth service's requestPermissions: the handler's sign-in, answered as its response; a failure goes to onError. */
class RequestPermissionsCapability(private val plugin: OauthPlugin) : Processor<RequestPermissionsRequest, RequestPermissionsResponse> {
  override fun process(data: RequestPermissionsRequest, callback: ResultCallback<RequestPermissionsResponse>, context: CallContext?) {
    // The subscription joins the plugin's disposables, so disposing them also drops a pending
    // request; a success is converted with toRequestPermissionsResponse, and an error is passed to
    // onError unchanged.
    plugin.disposables.add(plugin.oauthHandler.requestPermissions(data)
        .subscribe({ callback.onResult(it.toRequestPermissionsResponse(), null) }, { callback.onError(it) }))
  }
}
