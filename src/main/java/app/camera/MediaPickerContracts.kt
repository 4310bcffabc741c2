/*
 * Defines activity-result contracts that open a system picker for one or several media items and
 * turn the reply into a MediaPickerResult. That result is either Empty or Data, and both
 * parseResult methods build Data only with at least one Uri. The two launchers are lateinit, so
 * reading either one before it is assigned throws. resultSubject is a PublishSubject, so only
 * subscribers present when a result is emitted receive it.
 */
package app.camera

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.ext.SdkExtensions
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import io.reactivex.subjects.PublishSubject

class MediaPickerContracts {
    lateinit var multipleMediaPickerLauncher: ActivityResultLauncher<OpenMultipleMediaPickerContractRequest>
    lateinit var mediaPickerLauncher: ActivityResultLauncher<OpenMediaPickerContractRequest>
    val multipleMediaPickerContract = OpenMultipleMediaPickerContract()
    val resultSubject: PublishSubject<MediaPickerResult> = PublishSubject.create()

    class OpenMediaPickerContract : ActivityResultContract<OpenMediaPickerContractRequest, MediaPickerResult>() {
        override fun createIntent(context: Context, input: OpenMediaPickerContractRequest): Intent {
            val intent = Intent("android.intent.action.GET_CONTENT")
            val mimeTypes = input.mimeTypes
            intent.type = if (mimeTypes.size == 1) mimeTypes.first() else "*/*"
            if (mimeTypes.size > 1) {
                intent.putExtra("android.intent.extra.MIME_TYPES", mimeTypes.toTypedArray())
            }
            return intent
        }

        override fun parseResult(resultCode: Int, intent: Intent?): MediaPickerResult {
            // Only the reply's single data Uri is read and resultCode is not checked, so a reply
            // without data becomes Empty.
            val uri = intent?.data
            return if (uri != null) MediaPickerResult.Data(listOf(uri)) else MediaPickerResult.Empty
        }
    }

    data class OpenMediaPickerContractRequest(val mimeTypes: List<String>)

    class OpenMultipleMediaPickerContract : ActivityResultContract<OpenMultipleMediaPickerContractRequest, MediaPickerResult>() {
        /**
         * The same picker instance both builds the intent and parses the reply.
         */
        val picker = ActivityResultContracts.PickMultipleVisualMedia()

        override fun createIntent(context: Context, input: OpenMultipleMediaPickerContractRequest): Intent {
            // The ImageAndVideo request only seeds the intent; its type may be replaced below.
            val intent = picker.createIntent(context, PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo))
            val sdk = Build.VERSION.SDK_INT
            // The system photo picker has its own upper bound; without it the limit is unbounded
            val maxLimit = if (sdk >= 33 || sdk >= 30 && SdkExtensions.getExtensionVersion(30) >= 2) {
                MediaStore.getPickImagesMaxLimit()
            } else {
                Int.MAX_VALUE
            }
            // Clamps the requested limit: 500 with a maximum of 100 gives 100, and -3 gives 0.
            val limit = input.limit.coerceIn(0, maxLimit)
            intent.putExtra("android.provider.extra.PICK_IMAGES_MAX", limit)
            // Both extra keys get the same limit, so whichever picker handles the intent sees it.
            intent.putExtra("com.google.android.gms.provider.extra.PICK_IMAGES_MAX", limit)
            val mimeTypes = input.mimeTypes
            // A single type returns early; an empty list leaves the type the picker already set.
            if (mimeTypes.size == 1) {
                intent.type = mimeTypes.first()
                return intent
            }
            if (mimeTypes.size > 1) {
                intent.type = "*/*"
                intent.putExtra("android.intent.extra.MIME_TYPES", mimeTypes.toTypedArray())
            }
            return intent
        }

        override fun parseResult(resultCode: Int, intent: Intent?): MediaPickerResult {
            // An empty list from the picker, as on cancel, becomes Empty.
            val uris = picker.parseResult(resultCode, intent)
            return if (uris.isNotEmpty()) MediaPickerResult.Data(uris) else MediaPickerResult.Empty
        }
    }

    data class OpenMultipleMediaPickerContractRequest(val limit: Int, val mimeTypes: List<String>)

    sealed class MediaPickerResult {
        object Empty : MediaPickerResult()

        data class Data(val uris: List<Uri>) : MediaPickerResult()
    }
}
