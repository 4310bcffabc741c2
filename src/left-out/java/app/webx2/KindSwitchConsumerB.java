/*
 * Consumer that forwards each value to its wrapped function, cast as a HeadlessViewLoader when
 * kind is 0 and as a ResultMapper for any other kind. A mismatched pair throws ClassCastException.
 */
package app.webx2;

import app.navigation.ResultMapper;

import functions.Consumer2;

import kotlin.jvm.functions.Function1;

public final class KindSwitchConsumerB implements Consumer2 {
  public final int kind;
  public final Function1 callback;

  public KindSwitchConsumerB(Function1 callback, int kind) {
    this.kind = kind;
    this.callback = callback;
  }

  @Override
  public final void accept(Object param) {
    switch (kind) {
      case 0: {
        ((HeadlessViewLoader) callback).invoke(param);
        break;
      }

      default: {
        ((ResultMapper) callback).invoke(param);
        break;
      }
    }
  }
}
