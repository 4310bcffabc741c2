/*
 * Answers upload requests from the web app. process runs upload on the io scheduler and hands the
 * response or the thrown error to the callback. upload looks up the export by its file token,
 * reads the export's first media item fully into memory, and posts it with the request's form
 * fields as multipart form data.
 */
package obsalin

import app.pipeline.CallContext
import app.pipeline.Processor
import app.pipeline.ResultCallback
import com.lorretor.crossplatform.dto.ObsaLinProto.UploadErrorCode
import com.lorretor.crossplatform.dto.ObsaLinProto.UploadRequest
import com.lorretor.crossplatform.dto.ObsaLinProto.UploadResponse
import com.lorretor.export.persistance.ExportPersister
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Uploads the first file of an export to the web app's upload url: a form POST of the request's fields and the file.
 * An unknown file token or a refused upload answers an upload error.
 */
class UploadCapability(
    private val exportPersister: () -> ExportPersister,
    private val client: OkHttpClient,
    private val disposables: CompositeDisposable,
) : Processor<UploadRequest, UploadResponse> {

  override fun process(input: UploadRequest, output: ResultCallback<UploadResponse>, options: CallContext?) {
    // The subscription is kept in the shared disposables, so disposing them cancels an upload
    // still in flight. An exception thrown inside upload reaches onError rather than becoming an
    // UploadError.
    disposables += Single.fromCallable { upload(input) }
        .subscribeOn(Schedulers.io())
        .subscribe({ output.onResult(it, null) }, { output.onError(it) })
  }

  private fun upload(request: UploadRequest): UploadResponse {
    val persister = exportPersister()
    val media = persister.getExport(request.fileToken)?.media?.firstOrNull()
        ?: return UploadResponse.UploadError(UploadErrorCode.UNKNOWN_UPLOAD_ERROR, "No export for the file token")
    // The whole file is read into a byte array before the request is built. A null stream throws
    // here and so ends in onError.
    val bytes = persister.storageUriCompat.contentResolver.openInputStream(media.contentUri)!!.use { it.readBytes() }
    val body = MultipartBody.Builder().setType(MultipartBody.FORM).apply {
      request.formFields.forEach { (name, value) -> addFormDataPart(name, value) }
      // The file part is named after the content URI's last path segment and is typed with the
      // export's MIME type.
      addFormDataPart("file", media.contentUri.lastPathSegment, bytes.toRequestBody(media.type.mimeType.toMediaType()))
    }.build()
    // use closes the response. A non-2xx status becomes an UploadError carrying the code, while a
    // network failure throws instead.
    return client.newCall(Request.Builder().url(request.postUrl).post(body).build()).execute().use {
      if (it.isSuccessful) UploadResponse.UploadResult
      else UploadResponse.UploadError(UploadErrorCode.UNKNOWN_UPLOAD_ERROR, "Upload refused: ${it.code}")
    }
  }
}
