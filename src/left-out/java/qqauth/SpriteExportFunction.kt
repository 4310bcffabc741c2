/*
 * Runs one of two one-argument actions chosen by kind. Kind 0 handles a QQ sign-in error. It turns
 * the Throwable into a NATIVE_OAUTH_FAILED Failure on the given subject. Any other kind takes a
 * rendered sprite's position and bitmap, writes the bitmap to a file in the export's sprite store,
 * and returns a RasterizedSprite. That sprite holds the position and a local-intercept URL for the
 * file.
 */
package qqauth

import android.graphics.Bitmap
import com.lorretor.crossplatform.dto.LocalVideoCompositionProto
import com.lorretor.crossplatform.publish.dto.SceneProto
import com.lorretor.oauth.OauthSignInException
import com.lorretor.oauth.R
import app.export4.SceneRasterizer
import functions.IndexedFactory
import imaging.BitmapWriter
import io.sentry.instrumentation.file.SentryFileOutputStream
import rendering.SpriteRenderer
import app.signin.OauthErrorType
import app.signin.SignInResult
import java.io.FileOutputStream
import java.util.UUID

class SpriteExportFunction(
    val kind: Int,
    val first: Any,
    val second: Any
) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                val subject = first as fu.g_2<SignInResult>
                val provider = second as QqLoginProvider
                // In this branch the input must be a Throwable; it is logged, then kept as the
                // cause of the exception sent downstream.
                val error = input as Throwable
                QqLoginProvider.LOG.d(error)
                val strings = provider.strings
                // The QQ platform name is formatted first and then nested into the generic
                // native-failure message.
                val message = strings.formatString(
                    R.string.login_x_native_oauth_failed_error,
                    strings.formatString(com.lorretor.tencent.R.string.login_x_platform_qq)
                )
                subject.onNext(
                    SignInResult.Failure(
                        OauthSignInException(OauthErrorType.NATIVE_OAUTH_FAILED, message, error)
                    )
                )
                return Unit
            }
            else -> {
                val rasterizer = first as SceneRasterizer
                val exportId = second as String
                val pair = input as Pair<*, *>
                val position = pair.first as SpriteRenderer.RenderedSprite
                val bitmap = pair.second as Bitmap
                // Each call draws a fresh random id, so two sprites of the same export never share
                // a file name or URL.
                val spriteId = UUID.randomUUID().toString()
                val store = rasterizer.spriteStore
                val write = BitmapWriter(bitmap, 3)
                // Calls that get the same lock object for this export id run the id update and
                // file write one at a time.
                synchronized(store.lockFor(exportId)) {
                    // The id collection for an export is created only on its first sprite; later
                    // sprites add to it. The id is added before the write, so it stays listed even
                    // if writing throws.
                    store.spriteIds.computeIfAbsent(exportId, IndexedFactory(3)::invoke).add(spriteId)
                    try {
                        val file = store.spriteFile(exportId, spriteId)
                        // The parent directories are created so the first sprite of an export can
                        // be written; a file with no parent skips this.
                        file.parentFile?.mkdirs()
                        // use closes the stream whether or not the write throws.
                        SentryFileOutputStream.Factory.create(FileOutputStream(file), file).use {
                            write.invoke(it)
                        }
                    } finally {
                        // finishWrite runs after every write attempt, successful or not, while the
                        // lock is still held.
                        store.finishWrite(exportId)
                    }
                }
                val factory = rasterizer.spriteUrlFactory
                // Built from both ids with no query parameters; for export "e1" the path is
                // local-intercept/Sprite/e1/ followed by the sprite's UUID.
                val url = factory.localServer.buildUrl("local-intercept/Sprite/$exportId/$spriteId", emptyMap())
                // The result carries only the sprite's position and URL, not the bitmap bytes.
                return LocalVideoCompositionProto.RasterizedSprite.invoke(
                    SceneProto.Point.invoke(position.x, position.y),
                    url
                )
            }
        }
    }
}
