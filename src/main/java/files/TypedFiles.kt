package files

import android.net.Uri
import app.file.CopyToCacheCoroutine
import app.file.GetOrCopyTypedFile
import app.file.MediaUriHandler
import app.file.MediaUriResult
import app.media2.MediaSource

/** The URI's file on the device, else a copy of it in the app's media storage. */
suspend fun getTypedFileCoroutine(uri: Uri, mimeType: String?, handler: MediaUriHandler): MediaSource? =
    GetOrCopyTypedFile(handler, uri, mimeType)()

/** A copy of the URI's content in the handler's cache folder. */
suspend fun copyToCacheCoroutine(uri: Uri, handler: MediaUriHandler): MediaUriResult = CopyToCacheCoroutine(handler, uri)()
