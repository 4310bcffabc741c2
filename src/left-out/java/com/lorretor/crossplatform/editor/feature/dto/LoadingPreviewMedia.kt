/*
 * Models a preview source as either a Uri with its cache id or a c_2 value.
 */
package com.lorretor.crossplatform.editor.feature.dto

import android.net.Uri
import td.c_2

sealed class LoadingPreviewMedia {
  data class LoadingPreviewUri(
    val uri: Uri,
    val cacheId: String,
  ) : LoadingPreviewMedia()
  data class LoadingPreviewMediaData(
    val mediaData: c_2,
  ) : LoadingPreviewMedia()
}
