/*
 * Adapts a Kotlin Function1 to an Rx Consumer, calling it with each accepted value and discarding
 * its result; kind 0 first casts the delegate to ChannelCreatedHandler.
 */
package dorvedex;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;


public final class ConsumerAdapter implements Consumer {
  public final Function1 delegate;
  public final int kind;

  public ConsumerAdapter(Function1 function, int kind) {
    this.kind = kind;
    this.delegate = function;
  }

  @Override
  public final void accept(Object obj) {
    switch (this.kind) {
      case 0:
        ((ChannelCreatedHandler) this.delegate).invoke(obj);
        return;
      default:
        this.delegate.invoke(obj);
        return;
    }
  }
}
