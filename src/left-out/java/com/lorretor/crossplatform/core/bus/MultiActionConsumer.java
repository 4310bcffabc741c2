/*
 * Implements e_2 by casting a stored Function1 to a type picked by the variant int and passing the
 * accepted value to it, the same pattern the package's other consumer uses.
 */
package com.lorretor.crossplatform.core.bus;

import com.lorretor.crossplatform.invoice.feature.InvoiceXActivity;

import kotlin.jvm.functions.Function1;

import app.logging.TagLogTree;

import lt.e_2;

import app.media.LocalVideoHandler;

public final class MultiActionConsumer implements e_2 {
    public final int variant;
    public final Function1 callback;

    public MultiActionConsumer(Function1 function1, int i) {
        this.variant = i;
        this.callback = function1;
    }

    @Override // lt.e_2
    public final void accept(Object p0) {
        // Variant 0 casts to ErrorReporter, while 1 and every other value cast to
        // LocalVideoHandler. Values from 1 up therefore invoke the callback the same way, and the
        // default branch only adds a read of InvoiceXActivity.logger first.
        switch (this.variant) {
            case 0:
                ErrorReporter reporter = (ErrorReporter) this.callback;
                reporter.invoke(p0);
                return;
            case 1:
                LocalVideoHandler handler = (LocalVideoHandler) this.callback;
                handler.invoke(p0);
                return;
            default:
                LocalVideoHandler otherHandler = (LocalVideoHandler) this.callback;
                // the value is not used
                TagLogTree it = InvoiceXActivity.logger;
                otherHandler.invoke(p0);
                return;
        }
    }
}
