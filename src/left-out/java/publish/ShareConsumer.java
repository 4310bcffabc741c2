/*
 * Forwards each accepted value to its Function1, cast to FacebookShareFunction when switchingField
 * is 0 and to WebXFunction otherwise.
 */
package publish;

import app.webx2.WebXFunction;
import kotlin.jvm.functions.Function1;
import reactive.Consumer2;

public final class ShareConsumer implements Consumer2 {

  /**
   * Chooses the cast in accept, so the function passed in must match it or accept throws
   * ClassCastException.
   */
  public final int switchingField;

  public final Function1 function;

  public ShareConsumer(Function1 function1, int i) {
    this.switchingField = i;
    this.function = function1;
  }

  @Override
  public final void accept(Object obj) {
    switch (switchingField) {
      case 0:
        ((FacebookShareFunction) this.function).invoke(obj);
        return;
      default:
        ((WebXFunction) this.function).invoke(obj);
        return;
    }
  }
}
