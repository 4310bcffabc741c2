/*
 * Runs one of three side effects chosen by kind: reporting a camera error as a dismissal, logging
 * an export task, or showing a captcha dialog for a request.
 */
package app.camera

import android.os.Bundle
import app.feature.VideoExportService
import app.tracking.VideoTracker
import com.lorretor.common.feature.base.BaseActivity
import com.lorretor.crossplatform.localmedia.ui.CameraResult
import com.lorretor.crossplatform.localmedia.ui.CameraResultContract
import com.lorretor.editor.captcha.feature.CaptchaDialog
import com.lorretor.editor.captcha.feature.CaptchaManager

class MultiActionFunction(private val target: Any, private val kind: Int) : ((Any?) -> Unit) {
  override fun invoke(arg: Any?) {
    when (kind) {
      // Only the error message is logged; resultSubject subscribers then receive Dismissed.
      0 -> (target as CameraResultContract).let { owner -> (arg as Throwable).let { err -> CameraResultContract.LOG.error(err.message); CameraResult.Dismissed.let { b -> owner.resultSubject.onNext(b) } } }
      // The argument is ignored for this kind.
      1 -> (target as VideoExportService).let { svc -> svc.crashLogger.log(VideoTracker.VideoTask.EXPORT) }
      else -> (target as BaseActivity).let { act -> (arg as CaptchaManager.CaptchaRequestModel).let { model -> act.supportFragmentManager.let { fm -> val args = Bundle().apply { putParcelable("request_key", model) }; val dialog = CaptchaDialog(); dialog.arguments = args; dialog.show(fm, "captcha-dialog") } } }
    }
  }
}
