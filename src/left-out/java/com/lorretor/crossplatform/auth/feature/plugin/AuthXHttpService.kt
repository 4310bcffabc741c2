/*
 * Serves the generated auth HTTP service's post capability. It forwards each request's path and
 * body to the web API service, then maps the reply into an HttpResponse.
 */
package com.lorretor.crossplatform.auth.feature.plugin

import ai.unaryServiceRequest
import b7.HttpResponseMapper
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.AuthHttpHostServiceClientProto
import com.lorretor.crossplatform.dto.CordovaHttpClientProto
import app.pipeline.Processor as Capability
import javax.inject.Provider
import p8.AuthXLocalDataSource
import v8.WebXApiService

class AuthXHttpService(
    webXApiServiceProvider: Provider<WebXApiService>,
    authXLocalDataSourceProvider: Provider<AuthXLocalDataSource>,
    options: CrossplatformGeneratedService.ServiceOptions,
) : AuthHttpHostServiceClientProto.AuthHttpService(options) {

  /**
   * Kotlin's lazy calls the provider's get() once, on first access, and reuses that instance for
   * every later post. By default it also synchronizes that first access.
   */
  private val webXApiService by lazy { webXApiServiceProvider.get() }

  @Suppress("UnusedPrivateMember")
  private val authXLocalDataSource by lazy { authXLocalDataSourceProvider.get() }

  /**
   * The path and body are passed through unchanged, so any headers have to come from the web API
   * service itself.
   */
  override val post: Capability<CordovaHttpClientProto.HttpRequest.PostRequest, CordovaHttpClientProto.HttpResponse> by
      unaryServiceRequest { request ->
        // Posts with no extra headers and maps the result through the shared response mapper
        webXApiService.postRequest(request.path, request.body, emptyMap()).map(HttpResponseMapper(this, 6))
      }
}
