/*
 * Deferred action that, when run, finishes the login activity given at construction and keeps only
 * that reference.
 */
package app.login2;

import com.lorretor.crossplatform.auth.feature.v2.LoginXActivity;

import reactive.DeferredAction;

public final class FinishRunnable implements DeferredAction {

  public final LoginXActivity activity;

  public FinishRunnable(LoginXActivity loginXActivity) {
    this.activity = loginXActivity;
  }

  @Override
  public final void run() {
    int flag = LoginXActivity.NONE;
    this.activity.finish();
  }
}
