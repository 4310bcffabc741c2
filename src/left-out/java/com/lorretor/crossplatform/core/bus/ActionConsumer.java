/*
 * Adapts a Function1 callback to the e_2 accept call, using the int chosen at construction to
 * decide which concrete callback type it casts to before invoking it with the accepted value.
 */
package com.lorretor.crossplatform.core.bus;

import com.lorretor.crossplatform.invoice.feature.InvoiceXActivity;

import kotlin.jvm.functions.Function1;

import app.logging.TagLogTree;

import lt.e_2;

import signin.SignInListener;

public final class ActionConsumer implements e_2 {
    public final int variant;
    public final Function1 callback;

    public ActionConsumer(Function1 function1, int i) {
        this.variant = i;
        this.callback = function1;
    }

    @Override // lt.e_2
    public final void accept(Object p0) {
        // Variant 0 expects a HandshakeStepHandler and every other value expects a SignInListener,
        // so a callback of the wrong type throws ClassCastException here.
        switch (this.variant) {
            case 0:
                HandshakeStepHandler handler = (HandshakeStepHandler) this.callback;
                handler.invoke(p0);
                return;
            default:
                SignInListener listener = (SignInListener) this.callback;
                // the value is not used
                TagLogTree it = InvoiceXActivity.logger;
                listener.invoke(p0);
                return;
        }
    }
}
