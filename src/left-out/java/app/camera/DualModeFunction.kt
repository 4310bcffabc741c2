/*
 * Runs one of two callbacks chosen by kind: 0 reports a permission error, and any other kind loads
 * a URL into a web view unless a one-shot flag defers it.
 */
package app.camera

import app.webview2.WebViewController
import com.lorretor.crossplatform.localmedia.ui.CameraOpener
import com.lorretor.crossplatform.localmedia.ui.CameraOpenerImpl
import com.lorretor.crossplatform.localmedia.ui.dto.OpenCameraResponse
import io.reactivex.SingleEmitter
import kotlin.jvm.internal.Ref

class DualModeFunction(private val kind: Int, private val owner: Any, private val target: Any) : ((Any?) -> Unit) {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(arg: Any?) {
    when (kind) {
      // Pushes CameraPermissionDenied to errorSubject before completing the emitter with the
      // error's message, so errorSubject subscribers see the denial first.
      0 -> (owner as CameraOpenerImpl).let { opener -> (target as SingleEmitter<OpenCameraResponse>).let { cb -> (arg as Throwable).let { err -> val subject = opener.errorSubject; CameraOpener.CameraPermissionDenied.let { b -> subject.onNext(b) }; cb.onSuccess(OpenCameraResponse.GetPermissionsError(err.message)) } } }
      else -> (owner as Ref.BooleanRef).let { flag -> (target as WebViewController).let { controller -> (arg as String?).let { url -> if (flag.element) { flag.element = false; controller.pendingLoad = true } else { controller.loadUrl(url!!) }; val wv = controller.webView; wv.requestFocus() } } }
    }
  }
}
