package app.video.data

import android.graphics.Bitmap
import scheduling.Schedulers
import app.localvideo.LocalVideoDao
import androidx.room.Room
import app.localvideo.LocalVideoFile as LocalVideoEntity
import app.media4.ImageDecoding
import app.media4.VideoMetadataExtractorFactory
import app.preferences.SessionDependencies
import app.preferences.UserContext
import app.storage.DiskWrapper
import app.storage.FileDisk
import app.video.model.LocalVideoInfo
import app.videodb.VideoDbSetup
import com.lorretor.video.db.VideoDb
import com.lorretor.video.dto.VideoProto
import com.lorretor.video.model.LocalVideoRef
import com.lorretor.video.model.VideoRef
import common.model.Size
import gallery2.GalleryVideo
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import java.io.File
import video.VideoApi

/**
 * Resolves gallery and remote videos. Local video records are kept in a per-user Room database.
 */
class VideoRepository constructor(
    val videoClient: VideoApi,
    val videoMetadataExtractorFactory: VideoMetadataExtractorFactory,
    val posterframeCompressFormat: Bitmap.CompressFormat,
    val bitmapHelper: ImageDecoding,
    val schedulers: Schedulers,
    userDiskProvider: SessionDependencies,
    diskImageWriterFactory: DiskWrapper.Factory,
    val userContext: UserContext
)  {

    /**
     * The database file name carries the user id, so each user gets separate local video records.
     */
    val videoDao: LocalVideoDao =
        Room.databaseBuilder(userDiskProvider.context, VideoDb::class.java, "${userContext.id}_Video.db")
            .addMigrations(VideoDbSetup)
            .build()
            .let { db ->
                db.localVideoDao()
            }

    val diskImageWriter = run {
        // The directory is named per user and brand, so images from different brands never share
        // storage.
        File(userDiskProvider.context.filesDir, userContext.id + "_" + userContext.brand)
            .let {
                // mkdirs can fail, and a failure throws IllegalStateException while the repository
                // is being built.
                check((it.exists() || it.mkdirs())) { "Unable to create directory for disk storage" }
                diskImageWriterFactory.create(FileDisk(it, userDiskProvider.dispatchersProvider))
            }
    }


    fun resolveGalleryVideo(video: GalleryVideo, remoteId: String): Single<LocalVideoInfo> {
        // The resolver runs inside the callable, so its exceptions become errors of the Single,
        // raised on the io scheduler.
        return Single.fromCallable(LocalVideoThumbnailCallable(video, this, remoteId))
            .flatMap { resolveVideo(it) }
            .map { toVideoInfo(it) }
            .subscribeOn(schedulers.io())
    }

    /** Stores the record of a video on the device (its poster frame already written). */
    fun resolveVideo(localVideo: LocalVideoEntity): Single<LocalVideoEntity> =
        Completable.fromAction { videoDao.insert(localVideo) }.toSingleDefault(localVideo)

    /**
     * Looks a video up in the local records: a local ref by its local id, any other ref by the remote id the
     * video was imported under. No record gives an empty Maybe.
     */
    fun fetchVideoRefs(videoRef: VideoRef): Maybe<LocalVideoInfo> =
        (if (videoRef is LocalVideoRef) videoDao.findByLocalId(videoRef.localId) else videoDao.findByRemoteId(videoRef.refId))
            .map { toVideoInfo(it) }

    /** Runs the lookups in order on the io scheduler; the refs with no record are left out. */
    fun listenForVideoChanges(lookups: List<Maybe<LocalVideoInfo>>): Single<List<LocalVideoInfo>> =
        Maybe.concat(lookups).toList().subscribeOn(schedulers.io())

    sealed class VideoLookupResult {
        data class Existing(val videoInfo: LocalVideoInfo) : VideoLookupResult()
        data class Missing(val videoRef: VideoRef) : VideoLookupResult()
    }

    companion object {
        /**
         * Fractional seconds are kept until the final truncation, e.g. 2.5 s gives 2500000 µs. A
         * null duration stays null.
         */
        fun durationMicros(video: VideoProto.Video): Long? {
            return video.durationSecs?.let { (it * 1000000).toLong() }
        }

        fun filesForContainer(
            video: VideoProto.Video,
            container: VideoProto.VideoContainer
        ): List<VideoFile> {
            // Files without a URL are dropped, so the list can be empty even when the container
            // has files.
            return video.videoFiles2
                .filter { it.container == container }
                .mapNotNull { file ->
                    file.url?.let {
                        VideoFile(
                            url = it,
                            size = Size(file.width, file.height),
                            watermarked = file.watermarked
                        )
                    }
                }
        }



        /**
         * Converts the LocalVideoEntity class to the domain model LocalVideoInfo
         */
        fun toVideoInfo(localVideo: LocalVideoEntity) = LocalVideoInfo(
            videoRef = LocalVideoRef(
                localVideo.localId,
                localVideo.remoteId
            ),
            width = localVideo.width,
            height = localVideo.height,
            durationUs = localVideo.durationUs,
            videoPath = localVideo.videoPath,
            posterframePath = localVideo.posterframePath
        )
    }

    interface Factory {
        fun create(userContext: UserContext): VideoRepository
    }
}
