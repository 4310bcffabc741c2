/*
 * Each index unpacks first, second and the invoke argument with unchecked casts, so the index must
 * match what the captured values hold or a ClassCastException follows. Index 0 maps an error to a
 * callback. Index 1 picks a remote audio track and returns a Maybe of the playback source. Index 2
 * forwards to the Braze interface. Any other index runs an HTTP request through the client's
 * filter unless a feature flag bypasses it.
 */
package com.lorretor.crossplatform.common.plugin

import android.net.Uri
import com.braze.BrazeUser
import com.braze.ui.UserJavascriptInterfaceBase
import com.lorretor.crossplatform.dto.CordovaHttpClientProto
import featureflags.FeatureFlag
import http.FilteringHttpClient
import media.fileExtension
import mediatype.MediaType
import app.pipeline.ResultCallback
import playback.PlaybackMedia
import app.video.data.KeyedFunction
import video.RemoteVideoSource
import app.video.data.VideoDataRepository

// Runs one of several small functions, chosen by [index], on the two captured values.
public class TaggedFunction1 public constructor(
    public val index: Int,
    public val first: Any?,
    public val second: Any?
) : Function1<Any?, Any?> {

  /**
   * Stores the callback and request in the slots that branch 0 reads back, with index fixed at 0.
   */
  public constructor(
      callback: ResultCallback<*>,
      service: CordovaHttpClientServiceImpl,
      request: CordovaHttpClientProto.HttpV2Request.GetV2Request
  ) : this(0, callback, request)

  public override fun invoke(value: Any?): Any? {
    return when (index) {
      0 -> {
        val callback = first as ResultCallback<*>
        val request = second as CordovaHttpClientProto.HttpV2Request.GetV2Request
        // Branch 0 expects a Throwable and returns Unit after reporting it.
        val error = value as Throwable
        callback.onError(CordovaHttpClientServiceImpl.mapError(error, request))
        Unit
      }
      1 -> {
        val repository = first as VideoDataRepository
        val remoteVideo = second as RemoteVideoSource
        val videoUrl = value as String
        // Sorting ascending lets firstOrNull find the lowest qualifying bitrate and lastOrNull the
        // highest mp4a one; for tracks 32000 mp4a, 96000 mp4a and 128000 opus, the 96000 track
        // wins.
        val tracks = remoteVideo.audioTracks.sortedBy { it.bitrate }
        // Prefer an mp4a track of at least 64000, then the last mp4a track, then any track.
        val track = tracks.firstOrNull { it.bitrate >= 64000 && it.codec.startsWith("mp4a") }
          ?: tracks.lastOrNull { it.codec.startsWith("mp4a") }
          ?: tracks.firstOrNull()
        val audioSource = if (track == null) {
          null
        } else {
          val audioUrl = track.url
          val videoId = remoteVideo.video.id
          val uri = Uri.parse(audioUrl)
          // The extension falls back to mp4 when the URL yields none.
          val extension = uri?.fileExtension() ?: "mp4"
          // For video id v1, bitrate 96000, codec mp4a.40.2 and extension m4a, the key is
          // remote_dashAudio_v1_96000_mp4a.40.2.m4a, so each track variant caches separately and a
          // cached file is reused instead of downloaded again.
          val key = "remote_dashAudio_${videoId}_${track.bitrate}_${track.codec}.$extension"
          val file = repository.cache.getFile(key)
          if (file != null) {
            io.reactivex.Maybe.just(file.path)
          } else {
            repository.download(key, audioUrl, MediaType.VIDEO)
          }
        }
        if (audioSource != null) {
          st.t_2(audioSource, androidx.credentials.playservices.q_2(KeyedFunction(videoUrl, 0), 3))
        } else {
          // Without any audio track, only the video URL is played.
          io.reactivex.Maybe.just(PlaybackMedia.Url(videoUrl, null))
        }
      }
      2 -> UserJavascriptInterfaceBase.v(first as String, second as Array<String>, value as BrazeUser)
      else -> {
        val client = first as FilteringHttpClient
        val handler = second as Function1<xx.o_2, Any?>
        val request = value as xx.o_2
        // With the flag on, the handler runs directly and client.filter is skipped.
        if (client.featureFlags.isEnabled(FeatureFlag.BypassHttpFilter)) {
          handler.invoke(request) as xx.q_2
        } else {
          xx.h_2.a(client.filter, handler).invoke(request) as xx.q_2
        }
      }
    }
  }
}
