/*
 * Passes each accepted value to a wrapped function and casts that function by kind: 0 means
 * MultiActionFunction, 1 means WebViewEventHandler, and anything else means ErrorMapper. The kind
 * must match the function's real type, or the cast throws.
 */
package app.feature;

import com.lorretor.crossplatform.common.plugin.ErrorMapper;

import app.camera.MultiActionFunction;
import app.webx.WebViewEventHandler;

import kotlin.jvm.functions.Function1;

import lt.Consumer2;

public final class ConsumerAdapter2 implements Consumer2 {
    public final int kind;
    public final Function1 function;

    public ConsumerAdapter2(Function1 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    public final void accept(Object value) {
        switch(kind) {
            case 0: {
                ((MultiActionFunction) function).invoke(value);
                return;
            }
            case 1: {
                ((WebViewEventHandler) function).invoke(value);
                return;
            }
            // Every kind outside 0 and 1, negatives included, goes to the error mapper.
            default: {
                ((ErrorMapper) function).invoke(value);
                return;
            }
        }
    }
}
