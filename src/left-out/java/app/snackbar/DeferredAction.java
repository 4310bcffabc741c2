/*
 * A zero-argument function whose behaviour depends on kind. Callback and argument are stored
 * loosely typed and cast inside invoke to what the chosen branch needs.
 */
package app.snackbar;

import app.invitation.Callback;

import java.io.Serializable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import results.ResultSource;

public final class DeferredAction implements Function0 {

  public final Serializable callback;
  public final Object argument;
  public final int kind;

  public DeferredAction(int kind, Serializable callback, Object argument) {
    this.kind = kind;
    this.callback = callback;
    this.argument = argument;
  }

  @Override
  public final Object invoke() {
    switch (kind) {
      case 0:
        {
          ResultSource.ResultEmitter disposable = (ResultSource.ResultEmitter) callback;
          Callback area = (Callback) argument;
          // The emitter receives false before the callback runs with a null argument.
          disposable.onSuccess(Boolean.FALSE);
          area.invoke(null);
          return Unit.INSTANCE;
        }

      default:
        // Both fields must be Strings in this branch, or the cast throws ClassCastException.
        return com.braze.images.a.c((String) callback, (String) argument);
    }
  }
}
