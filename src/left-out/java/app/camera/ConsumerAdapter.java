/*
 * Adapts a one-argument Kotlin function to a Consumer. accept passes its value to the handler,
 * cast by kind: to SeekEndListener for 1, and to ResultHandler for 0 and any other value.
 */
package app.camera;

import app.media.SeekEndListener;

import kotlin.jvm.functions.Function1;

public final class ConsumerAdapter implements functions.Consumer {
    public final int kind;
    public final Function1 handler;

    public ConsumerAdapter(Function1 handler, int kind) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ((ResultHandler) this.handler).invoke(obj);
                return;
            case 1:
                ((SeekEndListener) this.handler).invoke(obj);
                return;
            default:
                ((ResultHandler) this.handler).invoke(obj);
                return;
        }
    }
}
