/*
 * Handles the close-app button of the WebView fallback dialog. It runs the dialog's close-app
 * action, then dismisses the dialog, then reports the click to SensorsDataAutoTrackHelper. If the
 * action throws, the later steps do not run.
 */
package app.webview;

import android.view.View;

import com.lorretor.app.editor.webview.WebViewFallbackDialogView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class CloseAppClickListener implements View.OnClickListener {
  public final WebViewFallbackDialogView dialog;

  public CloseAppClickListener(WebViewFallbackDialogView dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
      dialog.getCloseAppButtonAction().invoke();
      dialog.getDialog().dismiss();
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }
}
