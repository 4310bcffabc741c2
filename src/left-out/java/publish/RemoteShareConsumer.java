/*
 * Hands each value given to accept to a wrapped Function1, and switchingField decides which
 * concrete function type the wrapper is cast to before it is invoked.
 */
package publish;

import com.lorretor.crossplatform.remote.RemoteXActivity;

import app.media.CrossplatformLambda;
import kotlin.jvm.functions.Function1;
import reactive.Consumer2;

public final class RemoteShareConsumer implements Consumer2 {

  public final int switchingField;
  public final Function1 function;

  public RemoteShareConsumer(Function1 function1, int i) {
    this.switchingField = i;
    this.function = function1;
  }

  @Override
  public final void accept(Object obj) {
    int i = this.switchingField;
    switch(i) {
    // Selector 0 treats the function as a SwitchFunction1, and every other selector treats it as a
    // CrossplatformLambda. If the pair does not match, the first accept throws ClassCastException.
    case 0:

        ((SwitchFunction1) this.function).invoke(obj);
        return;
      case 1:

    int noFlags = RemoteXActivity.NO_FLAGS;
    Object obj2 = ((CrossplatformLambda) this.function).invoke(obj);

        break;
      default:

        ((CrossplatformLambda) this.function).invoke(obj);
        return;
    
    }
  }
}
