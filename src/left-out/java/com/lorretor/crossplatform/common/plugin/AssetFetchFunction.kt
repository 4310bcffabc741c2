package com.lorretor.crossplatform.common.plugin

import app.camera.CameraResultMapper
import app.camera.ForwardingFunction
import com.lorretor.crossplatform.dto.AssetFetcherProto
import gallery.MediaStoreQuery
import kotlin.jvm.functions.Function1
import provision.InstanceProvider

/**
 * Looks up the media for the first part of the request key, falling back to the plugin's
 * disk reader when the media store finds nothing; errors are mapped to a fallback value.
 */
class AssetFetchFunction(
  private val mediaStoreQueryProvider: InstanceProvider<out MediaStoreQuery>,
  private val plugin: AssetFetcherPlugin
) : Function1<AssetFetcherProto.FetchImageWithLocalMediaKeyRequest, Any> {

  override fun invoke(
    request: AssetFetcherProto.FetchImageWithLocalMediaKeyRequest
  ): Any {
    val parts = request.key.split(':')
    val localId = parts[0]
    val mediaType = parts.getOrNull(1)

    return mediaStoreQueryProvider.get()
      .fetchById(localId)
      .switchIfEmpty(plugin.galleryMediaDiskReader.get(localId))
      .flatMapSingle(ForwardingFunction(CameraResultMapper(plugin, localId, request, 1), 1))
      .map(LocalMediaResultFunction(LocalMediaResultMapper()))
      .onErrorReturn(LocalMediaErrorFunction(0))
  }
}
