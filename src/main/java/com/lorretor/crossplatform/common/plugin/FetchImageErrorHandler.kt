/*
 * Adapts a fetch-image result callback into a function that passes each Throwable straight to
 * onError.
 */
package com.lorretor.crossplatform.common.plugin

import app.pipeline.ResultCallback
import com.lorretor.crossplatform.dto.AssetFetcherProto

class FetchImageErrorHandler(private val callback: ResultCallback<AssetFetcherProto.FetchImageResponse>)
    : Function1 <Throwable, Unit> {
    override fun invoke(error: Throwable) {
        callback.onError(error)
    }
}
