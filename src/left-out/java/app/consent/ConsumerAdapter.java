/*
 * Adapts a Kotlin Function1 to the Consumer2 callback, forwarding each accepted value to the
 * wrapped function after casting it to ViewEventHandler.
 */
package app.consent;

import kotlin.jvm.functions.Function1;
import reactive.Consumer2;

public final class ConsumerAdapter implements Consumer2 {

  /**
   * Selector fixed at construction and read by accept; the function passed in must be a
   * ViewEventHandler for every value.
   */
  public final int switchingField;
  public final Function1 function;

  public ConsumerAdapter(Function1 function1, int i) {
    this.switchingField = i;
  this.function = function1;
  }

  @Override
  public final void accept(Object obj) {
    switch (switchingField) {
        case 0:
            ((ViewEventHandler) this.function).invoke(obj);
            return;
        default:
            ((ViewEventHandler) this.function).invoke(obj);
            return;
            }
        }
    }
