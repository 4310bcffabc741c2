/*
 * Adapts a fetch-image result handler to the pipeline callback, passing each result to onResult
 * with a null second argument.
 */
package com.lorretor.crossplatform.common.plugin

import com.lorretor.crossplatform.dto.AssetFetcherProto.FetchImageResponse
import app.pipeline.ResultCallback

class FetchImageResultCallback(
    private val callback: ResultCallback<FetchImageResponse>
) : Function1<FetchImageResponse.FetchImageResult, Unit> {

  override fun invoke(res: FetchImageResponse.FetchImageResult) =
      callback.onResult(res, null)
}
