/*
 * Passes each value given to accept on to the wrapped handler. Kind 0 treats the handler as a
 * UriReceiver and any other kind as an ActionDispatchFunction, so the handler's real type must
 * match its kind.
 */
package app.camera;

import app.feature.ActionDispatchFunction;

import kotlin.jvm.functions.Function1;

public final class ConsumerAdapter3 implements functions.Consumer {
    public final int kind;
    public final Function1 handler;

    public ConsumerAdapter3(Function1 handler, int kind) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ((UriReceiver) this.handler).invoke(obj);
                return;
            default:
                ((ActionDispatchFunction) this.handler).invoke(obj);
                return;
        }
    }
}
