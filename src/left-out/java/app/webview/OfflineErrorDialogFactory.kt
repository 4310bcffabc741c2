/*
 * Builds the dialog state shown when a WebView error occurs. The title depends on the error kind,
 * while the offline message, retry and close labels and the LightDialog style stay fixed. The
 * retry and exit callbacks go straight to the dialog buttons, and trackShown is wrapped before it
 * is passed on.
 */
package app.webview

import app.checkout.EnumSupplier
import app.checkout.IndexedSupplier
import app.dialog.DialogState
import app.dispatch.CheckboxCheckedThunk
import app.dispatch.HardwareInfoThunk
import app.dispatch.MiscBrazeThunk
import app.export2.SwitchingFunction0
import app.lambdas.GuardedSwitchFunction0
import app.localization.LocalizedStringFormatter
import com.lorretor.common.ui.R
import com.lorretor.crossplatform.common.plugin.WebViewErrorObserver
import webview.outdated.ErrorHandlerFactory

class OfflineErrorDialogFactory(val strings: LocalizedStringFormatter) : ErrorHandlerFactory {
  override fun createErrorDialog(
    error: WebViewErrorObserver.WebViewErrorEvent,
    retry: MiscBrazeThunk,
    exit: HardwareInfoThunk,
    trackShown: SwitchingFunction0
  ): DialogState = with(strings) {
    // True only for a ClientError whose isNetworkError() returns true; every other event type
    // counts as non-network.
    val isNetworkError = error is WebViewErrorObserver.WebViewErrorEvent.ClientError &&
        error.isNetworkError()
    // For example, a ClientError with no network problem gets the unexpected-error title but still
    // the offline message.
    val title = if (isNetworkError) R.string.all_offline_title else R.string.all_unexpected_error

    DialogState(
      getString(R.string.all_offline_message),
      formatString(title),
      null,
      null,
      R.style.LightDialog,
      getString(R.string.all_retry),
      retry,
      getString(R.string.all_close),
      exit,
      CheckboxCheckedThunk(4),
      EnumSupplier(3),
      IndexedSupplier(2),
      GuardedSwitchFunction0(trackShown, 2),
      DialogState.defaultStyle
    )
  }
}
