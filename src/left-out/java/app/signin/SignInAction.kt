/*
 * Implements three unrelated functions selected by id: a predicate for sign-in deep links, a
 * mapper from local videos to gallery videos, and a renderer of the invoice screen's loading
 * state.
 */
package app.signin

import android.net.Uri
import app.localvideo.LocalVideo
import app.video.data.VideoRepository
import com.lorretor.crossplatform.invoice.feature.InvoiceXActivity
import com.lorretor.crossplatform.invoice.feature.InvoiceXViewModel
import http.HttpUrl
import java.io.File
import kotlin.jvm.functions.Function1

class SignInAction(private val dependency: Any, private val id: Int) : Function1<Any, Any?> {
    override fun invoke(value: Any): Any? {
        return when(id) {
0 -> {
                val dependencies = dependency as BrowserAuthDependencies
                val uri = value as Uri
                // Matching is exact string equality, so another host under this scheme, or any
                // other scheme such as http, gives false.
                if (uri.scheme == "com.lorretor.editor" && uri.host == "oauth") {
                    true
                } else if (uri.scheme == "https") {
                    // Links that fail to parse are passed on as null
                    val url = try {
                        val builder = HttpUrl.Builder()
                        builder.parse(null, uri.toString())
                        builder.build()
                    } catch (e: IllegalArgumentException) {
                        null
                    }
                    // Both the host check and an exact path are needed; for example, an https link
                    // with path /oauth/transfer/ fails because of the trailing slash.
                    dependencies.hostnameValidator.matches(url) && uri.path == "/oauth/transfer"
                } else {
                    false
                }
            }
            1 -> {
                val repository = dependency as VideoRepository
                val video = value as LocalVideo
                if (File(video.path).exists()) {
                    VideoRepository.toGalleryVideo(video)
                } else {
                    // A video whose file is gone is removed from the store as a side effect and
                    // mapped to null.
                    repository.videoStore.remove(video)
                    null
                }
            }

            else -> {
                val activity = dependency as InvoiceXActivity
                val state = value as InvoiceXViewModel.UiState
                if (state.isLoading) {
                    activity.binding.loadingIndicator.show()
                } else {
                    activity.binding.loadingIndicator.hide()
                }
                Unit
            }
        }
    }
}
