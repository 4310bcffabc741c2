/*
 * Declares a cross-platform service named AuthHttp whose only action is post. run dispatches on
 * the action string: for "post" it turns the argument into a PostRequest with toModel, wraps the
 * callback as an HttpResponse callback with asTyped, and hands both with the call context to
 * post.process. Any other action throws UnknownCapability.
 */
package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.service.api.CrossplatformService.UnknownCapability

import app.pipeline.ResultCallback as TypedCallback
import app.pipeline.Processor as PostService
import app.pipeline.ObjectResultCallback as Callback
import app.pipeline.ValueProvider as Argument
import app.pipeline.CallContext as Typed

import android.content.pm.PackageManager

import com.lorretor.crossplatform.service.api.CrossplatformService

import java.io.IOException
import java.util.concurrent.ExecutionException

import org.json.JSONException

interface AuthHttpHostServiceClientProto {
  interface AuthHttpService : CrossplatformService {
    val post: PostService<CordovaHttpClientProto.HttpRequest.PostRequest, CordovaHttpClientProto.HttpResponse>

    /**
     * Implementers supply asTyped and toModel; run depends on both to adapt untyped inputs.
     */
    fun <T> asTyped(callback: Callback, clazz: Class<T>): TypedCallback<T>

    @Throws(IOException::class)
    fun <T> toModel(argument: Argument, clazz: Class<T>): T

    @Throws(IOException::class, JSONException::class, ExecutionException::class, PackageManager.NameNotFoundException::class)
    override fun run(action: String, argument: Argument, callback: Callback, typed: Typed?) {
      // toModel runs before process, so an IOException while parsing the argument leaves run
      // before post is called.
      when (action) {
        "post" -> post.process(
            toModel(argument, CordovaHttpClientProto.HttpRequest.PostRequest::class.java),
            asTyped(callback, CordovaHttpClientProto.HttpResponse::class.java),
            typed
        )
        else -> throw UnknownCapability(action)
      }
    }

    /**
     * Built from the service name and "post"; this list must stay in step with the branches
     * handled in run.
     */
    override val capabilities get() = AuthHttpHostServiceProto.AuthHttpCapabilities.invoke("AuthHttp", "post")
    override fun serviceIdentifier(): String = "AuthHttp"
  }
}
