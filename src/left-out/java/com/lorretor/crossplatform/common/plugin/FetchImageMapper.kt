/*
 * Adapts the asset fetcher's data-with-MIME-type value into a fetch-image result response, copying
 * the data and MIME type across unchanged.
 */
package com.lorretor.crossplatform.common.plugin

import com.lorretor.crossplatform.dto.AssetFetcherProto.FetchImageWithLocalMediaKeyResponse

internal class FetchImageMapper : Function1<AssetFetcherPlugin.DataWithMimeType,
    FetchImageWithLocalMediaKeyResponse> {
  override fun invoke(it: AssetFetcherPlugin.DataWithMimeType): FetchImageWithLocalMediaKeyResponse {
    return FetchImageWithLocalMediaKeyResponse.FetchImageWithLocalMediaKeyResult(
        data = it.data,
        mimeType = it.mimeType
    )
  }
}
