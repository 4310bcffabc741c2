package gallery

import android.net.Uri
import androidx.activity.ComponentActivity
import app.camera.EventForwarder
import app.camera.MediaPickerContracts
import featureflags.BooleanDebugFlag
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Opens the system media picker through the screen's picker launcher and answers with what the user picked: the
 * first picked media, or Cancelled when the picker came back empty.
 */
class PickerHandler(private val contracts: MediaPickerContracts) {

  sealed class PickerResult {
    object Cancelled : PickerResult()
    data class Selected(val uri: Uri) : PickerResult()
  }

  fun pickMedia(): Single<PickerResult> =
      // the picker is launched once the subject holds the answer's observer: a result that comes back at once is kept
      contracts.resultSubject
          .mergeWith(Completable.fromAction {
            contracts.mediaPickerLauncher.launch(MediaPickerContracts.OpenMediaPickerContractRequest(listOf("image/*", "video/*")))
          })
          .firstOrError()
          .map { result ->
            when (result) {
              is MediaPickerContracts.MediaPickerResult.Data -> PickerResult.Selected(result.uris.first())
              else -> PickerResult.Cancelled
            }
          }

  /** Registers the screen's picker launcher; the picker's answers reach [pickMedia] through the contracts' subject. */
  fun bind(activity: ComponentActivity) {
    contracts.mediaPickerLauncher = activity.activityResultRegistry.register("mediaPickerLauncher",
        MediaPickerContracts.OpenMediaPickerContract()) { EventForwarder(contracts).onActivityResult(it) }
  }

  /** The flag the local media browser offers its media picker under (off unless set). */
  object MediaPickerFlag : BooleanDebugFlag("MediaPicker", "Media picker", "Offer the system media picker to the web app")
}
