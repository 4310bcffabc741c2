package videoplayback

import com.lorretor.crossplatform.playback.dto.VideoPlaybackProto.CreatePlaybackSession2Request
import com.lorretor.crossplatform.playback.dto.VideoPlaybackProto.CreatePlaybackSessionResponse
import com.lorretor.crossplatform.playback.dto.VideoPlaybackProto.DestroyPlaybackSessionRequest
import com.lorretor.crossplatform.playback.dto.VideoPlaybackProto.DestroyPlaybackSessionResponse
import com.lorretor.crossplatform.playback.dto.VideoPlaybackProto.SeekToTimeRequest
import com.lorretor.crossplatform.playback.dto.VideoPlaybackProto.SeekToTimeResponse
import com.lorretor.document.dto.DocumentBaseProto.VideoFilesProto
import com.lorretor.export.dto.ExportV2Proto.OutputSpec
import common.model.Size
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import layers.ProductionInfo
import localexport.height
import localexport.width
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * The playback sessions of the VideoPlayback service (written from its callers): a session holds the rendered scenes,
 * the document's videos, the size and the playback position; the editor's VideoPlayerViewManager lays a player for each
 * open session. The scene player that would draw them (GL renderer, decoders) is not rebuilt.
 */
class VideoPlaybackHandler {

  class PlaybackSession(val id: String, val productionInfo: ProductionInfo, val videos: List<VideoFilesProto>, val size: Size) {
    @Volatile var timeUs = 0L
  }

  private val sessionsById = ConcurrentHashMap<String, PlaybackSession>()

  /** The open sessions, each time one opens or closes. */
  val sessions: BehaviorSubject<List<PlaybackSession>> = BehaviorSubject.createDefault(emptyList())

  /** The videos a session plays: the document's video files. */
  fun loadVideos(request: CreatePlaybackSession2Request): Single<List<VideoFilesProto>> =
      Single.fromCallable { request.input.videoFiles }

  fun createPlaybackSession(productionInfo: ProductionInfo, videos: List<VideoFilesProto>, size: Size): Single<CreatePlaybackSessionResponse> =
      Single.fromCallable {
        val session = PlaybackSession(UUID.randomUUID().toString(), productionInfo, videos, size)
        sessionsById[session.id] = session
        sessions.onNext(sessionsById.values.toList())
        CreatePlaybackSessionResponse.PlaybackSession(session.id)
      }

  fun destroyPlaybackSession(request: DestroyPlaybackSessionRequest): DestroyPlaybackSessionResponse {
    sessionsById.remove(request.sessionId) ?: throw unknownSession(request.sessionId)
    sessions.onNext(sessionsById.values.toList())
    return DestroyPlaybackSessionResponse
  }

  fun seekToTime(request: SeekToTimeRequest): SeekToTimeResponse {
    (sessionsById[request.sessionId] ?: throw unknownSession(request.sessionId)).timeUs = request.timeUs
    return SeekToTimeResponse
  }

  private fun unknownSession(id: String) = IllegalArgumentException("Unknown playback session $id")
}

/** The output spec's size in pixels (none for the formats that have no pixel size). */
fun outputSpecWidth(spec: OutputSpec): Int? = spec.width

fun outputSpecHeight(spec: OutputSpec): Int? = spec.height
