/*
 * Handles the fallback-to-browser button. It runs the dialog's fallback action, then dismisses the
 * dialog, then reports the click to SensorsDataAutoTrackHelper. An exception from the action skips
 * both later steps.
 */
package app.webview;

import android.view.View;

import com.lorretor.app.editor.webview.WebViewFallbackDialogView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class FallbackToBrowserClickListener implements View.OnClickListener {
  public final WebViewFallbackDialogView dialog;

  public FallbackToBrowserClickListener(WebViewFallbackDialogView dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
      dialog.getFallbackToBrowserButtonAction().invoke();
      dialog.getDialog().dismiss();
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }
}
