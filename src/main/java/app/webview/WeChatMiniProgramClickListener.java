/*
 * Runs a callback supplied by whoever creates the listener, not an action stored on the dialog. It
 * then dismisses the dialog and reports the click to SensorsDataAutoTrackHelper, in that order,
 * and an exception from the callback skips both.
 */
package app.webview;

import android.view.View;

import com.lorretor.app.editor.webview.WebViewFallbackDialogView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import kotlin.jvm.functions.Function0;

public final class WeChatMiniProgramClickListener implements View.OnClickListener {
  public final Function0 callback;
  public final WebViewFallbackDialogView dialog;

  public WeChatMiniProgramClickListener(Function0 callback, WebViewFallbackDialogView dialog) {
    this.callback = callback;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
      callback.invoke();
      dialog.getDialog().dismiss();
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }
}
