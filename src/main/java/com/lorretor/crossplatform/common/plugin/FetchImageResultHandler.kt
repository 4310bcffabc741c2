/*
 * Adapts a one-argument function to a ResultCallback: each FetchImageResult it is invoked with
 * goes straight to the callback with a null error.
 */
package com.lorretor.crossplatform.common.plugin

import com.lorretor.crossplatform.dto.AssetFetcherProto
import app.pipeline.ResultCallback

class FetchImageResultHandler(
  private val callback: ResultCallback<AssetFetcherProto.FetchImageResponse>
) : Function1<AssetFetcherProto.FetchImageResponse.FetchImageResult, Unit> {
  override fun invoke(result: AssetFetcherProto.FetchImageResponse.FetchImageResult) = callback.onResult(result, null)
}
