/*
 * Consumer that passes each accepted value, unchanged, to the login activity's render-UI-state
 * function, so a stream can hand its values straight to that function.
 */
package app.login2;

import com.lorretor.crossplatform.auth.feature.v2.LoginXActivity;
import com.lorretor.crossplatform.auth.feature.v2.LoginXActivity.RenderUiStateFunction;

import reactive.Consumer2;

public final class LoginConsumer implements Consumer2 {

  public final RenderUiStateFunction callback;

  public LoginConsumer(RenderUiStateFunction renderUiStateFunction) {
    this.callback = renderUiStateFunction;
  }

  @Override
  public final void accept(Object obj) {
    int flag = LoginXActivity.NONE;
    this.callback.invoke(obj);
  }
}
