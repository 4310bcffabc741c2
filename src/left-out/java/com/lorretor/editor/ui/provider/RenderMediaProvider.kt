/*
 * Declares three ways to turn a media reference into RenderMedia, each returned as a Single that
 * emits one result or an error.
 */
package com.lorretor.editor.ui.provider

import com.lorretor.media.model.MediaRef
import com.lorretor.media.model.RemoteMediaRef
import io.reactivex.Single
import shared.app.media.model.RenderMedia

interface RenderMediaProvider {
  fun renderMedia(mediaRef: MediaRef): Single<RenderMedia>

  fun renderRemoteMedia(currentMediaRef: RemoteMediaRef): Single<RenderMedia>

  fun renderRemoteMediaLocally(mediaRef: RemoteMediaRef): Single<RenderMedia>

  /**
   * The message is a String.format pattern and args fill its placeholders.
   */
  class NoLocalMediaException(message: String, vararg args: Any) : Exception(
      String.format(message, *args)
  )
}
