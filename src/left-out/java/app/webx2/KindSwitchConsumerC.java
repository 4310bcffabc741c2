/*
 * Consumer that forwards each value to its wrapped function as an EventHandler. Every branch of
 * the kind switch makes the same call, so kind 0, 1 or any other value behaves the same.
 */
package app.webx2;

import app.navigation.EventHandler;

import functions.Consumer2;

import kotlin.jvm.functions.Function1;

public final class KindSwitchConsumerC implements Consumer2 {
  public final int kind;
  public final Function1 callback;

  public KindSwitchConsumerC(Function1 callback, int kind) {
    this.kind = kind;
    this.callback = callback;
  }

  @Override
  public final void accept(Object param) {
    switch (kind) {
      case 0: {
        ((EventHandler) callback).invoke(param);
        break;
      }

      case 1: {
        ((EventHandler) callback).invoke(param);
        break;
      }

      default: {
        ((EventHandler) callback).invoke(param);
        break;
      }
    }
  }
}
