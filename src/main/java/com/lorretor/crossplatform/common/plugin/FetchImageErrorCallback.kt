/*
 * Adapts a function-style error handler to the pipeline by passing each throwable to the
 * callback's onError.
 */
package com.lorretor.crossplatform.common.plugin

import com.lorretor.crossplatform.dto.AssetFetcherProto.FetchImageResponse
import app.pipeline.ResultCallback

class FetchImageErrorCallback(private val callback: ResultCallback<FetchImageResponse>)
  : Function1<Throwable, Unit> {

  override fun invoke(error: Throwable) =
      callback.onError(error)
}
