/*
 * Consumer that forwards each accepted result to a stored Kotlin function cast to a result
 * callback.
 */
package app.media;

import kotlin.jvm.functions.Function1;

import app.functions.Consumer2;

public final class DelegatingConsumer implements Consumer2 {
    public final int kind;
    public final Function1 delegate;

    public DelegatingConsumer(Function1 delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final void accept(Object result) {
        // Both branches do the same cast and call, so kind does not change behavior. A delegate of
        // another type makes accept throw ClassCastException.
        switch (kind) {
            case 0:
                ((ResultCallback) delegate).invoke(result);
                break;
            default:
                ((ResultCallback) delegate).invoke(result);
                break;
        }
    }
}
