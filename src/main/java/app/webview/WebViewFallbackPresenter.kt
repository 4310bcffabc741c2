/*
 * Shows a fallback dialog for an outdated WebView. It calls onShow first. It then creates a
 * LightDialog AlertDialog, builds a WebViewFallbackDialogView in a ChinaFontUseDialogTheme
 * context, and sets that view before showing the dialog. The view offers a WeChat mini program
 * action, a browser fallback and a close action that runs onFinished.
 */
package app.webview

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import com.lorretor.app.editor.webview.WebViewFallbackDialogView
import com.lorretor.common.ui.R
import android.content.Intent
import android.net.Uri
import app.deferred.WeChatMiniProgramAction
import webview.outdated.WebViewOutdatedChecker

class WebViewFallbackPresenter(
  val dependencies: CrossplatformDependencies
) : WebViewOutdatedChecker.OutdatedDialog {
  override fun show(activity: Activity, onShow: () -> Unit, onFinished: () -> Unit) {
    onShow()

    val dialogBuilder = AlertDialog.Builder(activity, R.style.LightDialog)
    // Back presses and outside taps cannot dismiss the dialog.
    dialogBuilder.setCancelable(false)
    val dialog = dialogBuilder.create()
    val contextWrapper = ContextThemeWrapper(activity, R.style.ChinaFontUseDialogTheme)

    // When the wrapper reports no WeChat support, this action is null rather than an object.
    val openWechatMiniProgram = if (dependencies.wechatWrapper.isSupported()) {
      WeChatMiniProgramAction(1, dependencies, onFinished)
    } else {
      null
    }

    val fallbackView = WebViewFallbackDialogView(
      context = contextWrapper,
      dialog = dialog,
      wechatMiniProgramAction = openWechatMiniProgram,
      // opens the web app in the browser and leaves this screen, so back does not return to it
      fallbackToBrowserButtonAction = {
        activity.startActivity(Intent(Intent.ACTION_VIEW).setData(Uri.parse(dependencies.crossplatformConfig.url)))
        activity.finish()
      },
      closeAppButtonAction = onFinished
    )
    // The custom view is set before show(), so it is in place when the dialog first appears.
    dialog.setView(fallbackView)
    dialog.show()
  }
}
