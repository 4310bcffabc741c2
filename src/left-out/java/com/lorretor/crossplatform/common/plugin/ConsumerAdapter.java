/*
 * Adapts a Function1 to the Consumer2 interface: accept passes its input to the function and drops
 * the result.
 */
package com.lorretor.crossplatform.common.plugin;

import kotlin.jvm.functions.Function1;

import functions.Consumer2;

public final class ConsumerAdapter implements Consumer2 {
  public final int kind;

  public final Function1 function;

  public ConsumerAdapter(Function1 function, int kind) {
    this.kind = kind;
    this.function = function;
  }

  @Override
  public void accept(Object input) {
    // Kind 0 and every other kind forward the input the same way.
    switch (kind) {
      case 0: {
        ((DispatchFunction1) function).invoke(input);
        return;
      }
      default: {
        ((DispatchFunction1) function).invoke(input);
        return;
      }
    }
  }
}
