/*
 * Turns a CameraInput into a camera intent and turns the activity result back into a CameraResult.
 * When images are allowed, createIntent first creates an image entry in storage and keeps it,
 * together with the intent, in pendingCapture. parseResult reads pendingCapture, so the two calls
 * must run in that order on the same instance. A successful image capture is finalized on the io
 * scheduler and delivered later on resultSubject, and the subscriptions doing this stay in
 * disposables until cleared.
 */
package com.lorretor.crossplatform.localmedia.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract
import app.camera.CameraFileInfo
import app.camera.CameraInput
import app.camera.CameraIntent
import app.logging.TagLogTree
import app.media2.ImageStorage
import app.media4.FileNames
import app.camera.UpdatePendingCallable
import app.media4.BaseFileType
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import scheduling.Schedulers
import java.util.Date

class CameraResultContract(
  private val mediaFolderName: String,
  internal val imageStorage: ImageStorage,
  private val context: Context,
  private val schedulers: Schedulers
) : ActivityResultContract<CameraInput, CameraResult>() {

  val disposables = CompositeDisposable()
  /**
   * Set by createIntent and read by parseResult; when it is null, parseResult reports Cancelled.
   */
  private var pendingCapture: CameraIntent? = null
  val resultSubject: io.reactivex.subjects.PublishSubject<CameraResult> = io.reactivex.subjects.PublishSubject.create()

  override fun createIntent(context: Context, input: CameraInput): Intent {
    val intents = mutableListOf<Intent>()

    val image =
      if (input.allowImage) {
        val timestamp = FileNames.timestamp(Date())

        val fileName = "IMG_$timestamp"

        val fileNameWithExtension =
          FileNames.formatAsFullFileName(fileName, DEFAULT_FILE_TYPE)

        // The entry is created before the camera opens so that its uri can be passed as
        // EXTRA_OUTPUT for the camera app to write into.
        val storageInfo = imageStorage.insertImage(
          folderName = mediaFolderName,
          fileName = fileNameWithExtension,
          fileType = DEFAULT_FILE_TYPE,
          date = Date()
        )

        val uri = storageInfo.uri

        // Uses the storage file's name when storage returns a file, and the formatted name built
        // above otherwise.
        val cameraFileInfo =
          CameraFileInfo(
            uri = uri,
            fileNameWithExtension =
              storageInfo.file?.name ?: FileNames.formatAsFullFileName(fileName, DEFAULT_FILE_TYPE)
          )
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
          .putExtra(MediaStore.EXTRA_OUTPUT, uri)
        intents += intent
        cameraFileInfo
      } else {
        null
      }

    if (input.allowVideo) {
      val recordVideoIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
      intents += recordVideoIntent
    }

    // With both an image and a video intent, the result is a chooser on the image intent, with the
    // video intent added as an initial intent. A single intent is launched as is, and no intents
    // throws.
    val resultIntent = when {
      intents.size > 1 -> {
        val firstIntent = intents.first()
        Intent.createChooser(
          firstIntent,
          this.context.getString(R.string.capture_image_or_video_label)
        )
          .putExtra(
            Intent.EXTRA_INITIAL_INTENTS,
            intents.drop(1).toTypedArray()
          )
      }

      intents.size == 1 -> intents.first()
      else -> throw IllegalArgumentException("Camera intents size should be more than zero")
    }

    pendingCapture = CameraIntent(resultIntent, image)

    return resultIntent
  }

  override fun parseResult(resultCode: Int, intent: Intent?): CameraResult {
    // Null if createIntent never ran on this instance or a previous failed capture cleared it.
    val pending = pendingCapture
      ?: return CameraResult.Cancelled

    val file = pending.image

    if (resultCode == Activity.RESULT_OK) {
      val uri = intent?.data

      // A returned data uri other than the image output uri is taken as a video, so the unused
      // image entry is deleted; deletion failures are ignored.
      if (uri != null && uri != file?.uri) {
        file?.let {
          runCatching {
            imageStorage.deleteImage(it.uri)
          }
        }

        return CameraResult.CameraVideoResult(uri)
      }

      // Reached when no differing data uri came back, so the pre-created image entry is updated
      // off the main thread. A failure is logged and reported as Cancelled.
      if (file != null) {
        val disposable = Single.fromCallable(UpdatePendingCallable(this, file.uri, file.fileNameWithExtension))
          .subscribeOn(schedulers.io())
          .observeOn(schedulers.mainThread())
          .subscribe(
            {
              resultSubject.onNext(CameraResult.CameraImageResult(it))
            },
            {
              LOG.logError(it)
              resultSubject.onNext(CameraResult.Cancelled)
            }
          )
        disposables.add(disposable)

        // The stored image is delivered later through resultSubject
        return CameraResult.Pending
      }

      // An OK result with no differing data uri and no image entry, for example when only video
      // was allowed, yields Cancelled.
      return CameraResult.Cancelled
    }

    // Any result other than OK discards the pre-created image entry, ignoring deletion errors, and
    // then forgets the pending capture.
    file?.let {
      runCatching {
        imageStorage.deleteImage(it.uri)
      }
    }

    pendingCapture = null
    return CameraResult.Cancelled
  }

  companion object {

    internal val DEFAULT_FILE_TYPE = BaseFileType.JpgType.JPG

    private val LOG = TagLogTree(CameraResultContract::class.java.simpleName)
  }
}
