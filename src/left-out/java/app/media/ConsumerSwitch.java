/*
 * Consumer that forwards each accepted value to a stored Kotlin function cast by kind. Kinds 0 and
 * 1 go to a dispatch lambda; any other kind goes to a span response recorder.
 */
package app.media;

import kotlin.jvm.functions.Function1;

import app.functions.Consumer2;

import obsalin.SpanResponseRecorder;

public final class ConsumerSwitch implements Consumer2 {
	public final int kind;
	public final Function1 delegate;

	public ConsumerSwitch(final Function1 delegate, final int kind) {
		this.kind = kind;
		this.delegate = delegate;
	}

	@Override
	public final void accept(final Object obj) {
		switch (this.kind) {
			case 0: {
				((DispatchLambda) this.delegate).invoke(obj);
				return;
			}
			// Same body as kind 0, so both values behave alike here.
			case 1: {
				((DispatchLambda) this.delegate).invoke(obj);
				return;
			}
			default: {
				((SpanResponseRecorder) this.delegate).invoke(obj);
				return;
			}
		}
	}
}
