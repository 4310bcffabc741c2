/*
 * Forwards POST requests from the cross-platform layer to the WebX API service. After a response
 * arrives, it invalidates the locally stored user consent and passes the response on unchanged.
 * Both dependencies are obtained from providers lazily, on first use.
 */
package com.lorretor.crossplatform.auth.feature.plugin

import authdata.AuthLocalDataSource
import bc.a_2
import capability.handler
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.AuthHttpHostServiceClientProto
import com.lorretor.crossplatform.dto.CordovaHttpClientProto.HttpRequest.PostRequest
import com.lorretor.crossplatform.dto.CordovaHttpClientProto.HttpResponse
import dc.J_2
import io.reactivex.Single
import webx.WebXApiService

class AuthHttpServicePlugin(
  webXApiServiceProvider: a_2<WebXApiService>,
  authLocalDataSourceProvider: a_2<AuthLocalDataSource>,
  options: CrossplatformGeneratedService.Options,
) : AuthHttpHostServiceClientProto.AuthHttpService(options) {

  private val webXApiService: WebXApiService by lazy {
    webXApiServiceProvider.get()
  }

  private val authLocalDataSource: AuthLocalDataSource by lazy {
    authLocalDataSourceProvider.get()
  }

  /**
   * Invalidation runs only after the POST emits a response, so a failed POST propagates its error
   * and leaves consent untouched.
   */
  override val post by handler<PostRequest, HttpResponse> { request ->
    webXApiService.post(
      resourcePath = request.path,
      body = request.body,
      accept = J_2.d(),
    ).flatMap { response ->
      authLocalDataSource.invalidateUserConsent()
      Single.just(response)
    }
  }
}
