/*
 * Declares a factory that turns a WebView error event and three passed-in dependencies into the
 * dialog state to show.
 */
package webview.outdated

import app.dialog.DialogState
import app.dispatch.HardwareInfoThunk
import app.dispatch.MiscBrazeThunk
import app.export2.SwitchingFunction0
import com.lorretor.crossplatform.common.plugin.WebViewErrorObserver

internal interface ErrorHandlerFactory {

  fun create(
    event: WebViewErrorObserver.WebViewErrorEvent,
    braze: MiscBrazeThunk,
    hardwareInfo: HardwareInfoThunk,
    switching: SwitchingFunction0,
  ): DialogState
}
