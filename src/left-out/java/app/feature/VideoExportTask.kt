/*
 * When called, reserves a numbered filename, inserts an output entry into video or image storage
 * depending on the type, and builds the export pipeline. Scene layers, scene timelines and audio
 * files are each collected from the production's scenes into lists, and these lists are zipped,
 * run through ExportRunner and mapped to results. Disposing the returned stream triggers
 * ExportCancellationHandler. The filename and storage entry are created at call time, and the rest
 * runs only on subscription.
 */
package app.feature

import app.media4.FileType
import app.common.MediaFileType
import app.media2.StorageInfo
import app.video.model.VideoFile
import com.lorretor.export.persistance.ExportPersistOptions
import com.lorretor.export.persistance.getFileName
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import layers.ProductionInfo
import java.util.Date
import java.util.concurrent.Callable

/**
 * Creates the output entry and the export stream for one production.
 */
class VideoExportTask(
  private val session: VideoExportService,
  private val persister: ExportPersistOptions,
  private val fileType: FileType,
  private val production: ProductionInfo,
  private val videoFiles: ArrayList<VideoFile>,
  private val exportTag: String,
  private val keepOriginal: Boolean
) : Callable<Any> {
  override fun call(): Any {
    val date = Date()

    // The pre-increment changes the shared session counter, so each call takes the next number;
    // for example, a count of 2 passes 3 to getFileName.
    val filename =
      getFileName(++session.pendingCount, persister, fileType, session.dateProvider)
    val videoStore: StorageInfo
    // Only MP4 and GIF types are accepted. MP4 keeps the file's absolute path, and GIF passes a
    // null path.
    val outUri: ExitReasonResult = when (fileType) {
      is MediaFileType.Mp4Type -> {
        val storage =
          session.galleryHelper
        videoStore = storage.videoStorage.insertVideo(
          storage.mediaFolderName,
          filename,
          fileType,
          date
        )
        ExitReasonResult(videoStore.uri, videoStore.file?.absolutePath)
      }
      is MediaFileType.GifType -> {
        val storage = session.galleryHelper
        videoStore = storage
          .imageStorage
          .insertImage(
            storage.mediaFolderName, filename, fileType, date
          )
        ExitReasonResult(videoStore.uri, null)
      }
      else -> throw IllegalStateException("$fileType is not supported")
    }

    val sceneBuilder = session.productionDataTransformer
    val sceneInfos = production.sceneInfos
    val isGif = fileType is MediaFileType.GifType

    // concatMap keeps the scene layers in scene order.
    val sceneLayers = Observable.fromIterable(sceneInfos)
      .concatMap(SceneLayersMapper(sceneBuilder, videoFiles, isGif), 2)
      .toList()
    // The timelines of all scenes are flattened into one list, in scene order.
    val sceneTimelines = Observable.fromIterable(sceneInfos)
      .concatMapSingle(SceneTimelineMapper(sceneBuilder, videoFiles, isGif))
      .toList()
      .map { it.flatten() }
    // GIF exports carry no audio.
    val audioFiles = if (isGif) {
      Single.just(emptyList<Any>())
    } else {
      // The audio tracks of all scenes are flattened together. flatMapMaybe drops tracks that
      // yield nothing and does not guarantee their order.
      Observable.fromIterable(sceneInfos.map { it.audioTracks }.flatten())
        .flatMapMaybe(AudioFileLoader(sceneBuilder))
        .toList()
    }

    // zip waits until all three lists are ready before the export runs.
    return Single.zip(sceneLayers, sceneTimelines, audioFiles, ExportScenesCombiner())
      .flatMapObservable(ExportRunner(session, fileType, outUri))
      .map(
        ExportResultMapper(
          session, fileType, outUri, exportTag, keepOriginal, filename, date
        )
      )
      .doOnDispose(ExportCancellationHandler(session, fileType, outUri))
  }
}
