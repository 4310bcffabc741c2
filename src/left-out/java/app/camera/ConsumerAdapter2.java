/*
 * Adapts a one-argument Kotlin function to a Consumer by passing each accepted value to the
 * handler. The handler is cast by kind: to ResultConverter for 0 and 1, and to FeatureEventHandler
 * for 2 and any other value. A handler of the wrong type for its kind throws ClassCastException on
 * accept.
 */
package app.camera;

import app.feature.FeatureEventHandler;

import kotlin.jvm.functions.Function1;

public final class ConsumerAdapter2 implements functions.Consumer {
    public final int kind;
    public final Function1 handler;

    public ConsumerAdapter2(Function1 handler, int kind) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ((ResultConverter) this.handler).invoke(obj);
                return;
            case 1:
                ((ResultConverter) this.handler).invoke(obj);
                return;
            case 2:
                ((FeatureEventHandler) this.handler).invoke(obj);
                return;
            default:
                ((FeatureEventHandler) this.handler).invoke(obj);
                return;
        }
    }
}
