/*
 * Consumer that forwards each value to one wrapped function and picks the cast by kind: 0 treats
 * it as a Callback, any other kind as a NotifyAuthSuccessAction. A callback of the other type
 * fails with ClassCastException.
 */
package app.webx2;

import app.invitation.Callback;

import app.login.NotifyAuthSuccessAction;

import functions.Consumer2;

import kotlin.jvm.functions.Function1;

public final class KindSwitchConsumerA implements Consumer2 {
  public final int kind;
  public final Function1 callback;

  public KindSwitchConsumerA(Function1 callback, int kind) {
    this.kind = kind;
    this.callback = callback;
  }

  @Override
  public final void accept(Object param) {
    switch (kind) {
      case 0: {
        ((Callback) callback).invoke(param);
        break;
      }

      default: {
        ((NotifyAuthSuccessAction) callback).invoke(param);
        break;
      }
    }
  }
}
