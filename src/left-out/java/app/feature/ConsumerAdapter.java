/*
 * Passes each accepted value to a wrapped Kotlin function and casts that function by kind: 0 means
 * ValueHandler and any other value means HomeRelaunchAction. If the kind does not match the
 * function's real type, accept throws ClassCastException.
 */
package app.feature;

import com.lorretor.crossplatform.home.feature.v2.HomeXV2Activity;

import home.url.HomeRelaunchAction;

import kotlin.jvm.functions.Function1;

import lt.Consumer2;

public final class ConsumerAdapter implements Consumer2 {
    public final int kind;
    public final Function1 function;

    public ConsumerAdapter(Function1 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    public final void accept(Object value) {
        switch(kind) {
            case 0: {
                ((ValueHandler) function).invoke(value);
                return;
            }
            // Every kind other than 0 lands here, so kind 1 and kind 7 behave the same.
            default: {
                HomeRelaunchAction action = (HomeRelaunchAction) function;
                int zeroValue = HomeXV2Activity.ZERO_VALUE;
                action.invoke(value);
                return;
            }
        }
    }
}
