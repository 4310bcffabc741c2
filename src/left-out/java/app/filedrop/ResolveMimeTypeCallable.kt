/*
 * Resolves a URI's mime type into a TypedUri. For video/mpeg, it tries a re-derived type on the
 * I/O dispatcher and keeps the original when that result is null or still MPEG.
 */
package app.filedrop

import android.net.Uri
import io.reactivex.Single
import java.util.concurrent.Callable
import kotlinx.coroutines.rx2.rxMaybe

class ResolveMimeTypeCallable(
  private val launcher: MediaShareHandler,
  private val uri: Uri?,
) : Callable<Single<TypedUri>> {
  override fun call(): Single<TypedUri> {
    val mimeType = launcher.mediaUriHandler.resolveMimeType(uri!!)
    val typedUri = TypedUri(uri = uri, mimeType = mimeType)
    return if (mimeType.equals(MPEG_MIMETYPE, ignoreCase = true)) {
      rxMaybe(launcher.dispatchersProvider.ioDispatcher()) {
        // A null result makes the Maybe empty, and toSingle then emits the original typedUri.
        MaybeWithUpdatedMimeTypeLambda(launcher, typedUri)()
      }.map { updatedTypedUri ->
        updatedTypedUri.takeIf { it.mimeType != MPEG_MIMETYPE } ?: typedUri
      }.toSingle(typedUri)
    } else {
      Single.just(typedUri)
    }
  }
}
