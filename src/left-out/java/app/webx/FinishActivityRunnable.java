/*
 * When run, closes the given WebXActivity by calling finish on it. The activity reference is held
 * from construction until then.
 */
package app.webx;

import app.logging.TagLogTree;

import com.lorretor.crossplatform.feature.base.WebXActivity;

import functions.DeferredAction;

public final class FinishActivityRunnable implements DeferredAction {

  public final WebXActivity activity;

  public FinishActivityRunnable(WebXActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    TagLogTree log = WebXActivity.log;
    activity.finish();
  }
}
