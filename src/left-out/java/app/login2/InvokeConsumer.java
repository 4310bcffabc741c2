/*
 * Consumer that forwards each accepted value, unchanged and of any type, to the listener it was
 * built with.
 */
package app.login2;

import com.lorretor.crossplatform.auth.feature.v2.LoginXActivity;

import app.media.SeekEndListener;

import reactive.Consumer2;

public final class InvokeConsumer implements Consumer2 {

  public final SeekEndListener callback;

  public InvokeConsumer(SeekEndListener seekEndListener) {
    this.callback = seekEndListener;
  }

  @Override
  public final void accept(Object obj) {
    int flag = LoginXActivity.NONE;
    this.callback.invoke(obj);
  }
}
