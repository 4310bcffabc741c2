/*
 * Forwards auth HTTP POST requests to the web API service and passes each response through the
 * local auth data source. The Single from that data source becomes the capability's result.
 */
package com.lorretor.crossplatform.auth.feature.plugin

import authdata.AuthLocalDataSource
import app.bridge2.BaseCrossplatformService
import com.lorretor.crossplatform.dto.AuthHttpHostServiceClientProto
import com.lorretor.crossplatform.dto.CordovaHttpClientProto.HttpRequest.PostRequest
import com.lorretor.crossplatform.dto.CordovaHttpClientProto.HttpResponse
import app.pipeline.Processor as Capability
import javax.inject.Provider
import capabilities.wrapSingle
import webx.WebXApiService

class AuthHttpServiceImpl(
  webXApiServiceProvider: Provider<WebXApiService>,
  authLocalDataSourceProvider: Provider<AuthLocalDataSource>,
  options: BaseCrossplatformService.Options,
) : BaseCrossplatformService(options),
  AuthHttpHostServiceClientProto.AuthHttpService {

  /**
   * Both dependencies are taken from their providers on first use, not when the service is
   * constructed.
   */
  private val webXApiService: WebXApiService by lazy { webXApiServiceProvider.get() }
  private val authLocalDataSource: AuthLocalDataSource by lazy {
    authLocalDataSourceProvider.get()
  }

  /**
   * Sends the request's path and body with an empty map. Because of flatMap, the caller gets a
   * result only after handleAuthResponse's Single succeeds, and a failure in either step fails the
   * call.
   */
  override val post: Capability<PostRequest, HttpResponse> by wrapSingle { request: PostRequest ->
    webXApiService
      .post(request.path, request.body, emptyMap())
      .flatMap { response -> authLocalDataSource.handleAuthResponse(response) }
  }
}
