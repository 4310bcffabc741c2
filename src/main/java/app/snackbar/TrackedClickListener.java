/*
 * On each click, runs the snackbar action's function and then reports the click to an
 * auto-tracking analytics helper.
 */
package app.snackbar;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class TrackedClickListener implements View.OnClickListener {

  public final SnackbarRequest.SnackbarAction handler;

  public TrackedClickListener(SnackbarRequest.SnackbarAction handler) {
    this.handler = handler;
  }

  @Override
  public final void onClick(View view) {
    handler.action.invoke();
    // This runs after the action, so an exception from the action skips the tracking call.
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }
}
