/*
 * Converts an API client response into an optional HTTP response by asking the owner service to
 * build it. An error response first publishes its error type on the owner's response relay, and a
 * null build result becomes an absent Optional for both error and success.
 */
package com.lorretor.crossplatform.common.plugin

import com.lorretor.crossplatform.dto.CordovaHttpClientProto.HttpV2Response
import app.crossplatform.editor.RemoteApiClient
import util.Optional

class ApiResponseMapper(
    val owner: WebXHttpHostService,
    val ignoreResponseBodyForStatusCode: List<Int>
) : Function1<RemoteApiClient.ApiResponse, Optional<HttpV2Response>> {
  override fun invoke(apiResponse: RemoteApiClient.ApiResponse): Optional<HttpV2Response> {
    return when (apiResponse) {
      is RemoteApiClient.ApiResponse.Error -> {
        // The error type is emitted before building, so relay subscribers see it even when no
        // response comes out.
        owner.responseRelay.onNext(apiResponse.errorType)
        val response = owner.buildResponse(apiResponse, ignoreResponseBodyForStatusCode)
        if (response != null) Optional.Present(response) else Optional.absent()
      }

      is RemoteApiClient.ApiResponse.Success -> {
        val response = owner.buildResponse(apiResponse, ignoreResponseBodyForStatusCode)
        if (response != null) Optional.Present(response) else Optional.absent()
      }
    }
  }
}
