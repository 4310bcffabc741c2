/*
 * Adapts a Function1 to a Consumer2, forwarding each accepted value to the delegate after casting
 * it according to kind.
 */
package app.media;

import com.lorretor.crossplatform.common.plugin.OrientationFunction2;

import kotlin.jvm.functions.Function1;

import app.functions.Consumer2;

/**
 * Kind 0 expects an ErrorSpanHandler and any other kind an OrientationFunction2.
 */
public final class EventConsumer implements Consumer2 {
	public final int kind;
	public final Function1 delegate;

	public EventConsumer(final Function1 delegate, final int kind) {
		this.kind = kind;
		this.delegate = delegate;
	}

	@Override
	public final void accept(final Object o) {
		switch (this.kind) {
			// Kind 0 also casts the value to Throwable, so any other value throws
			// ClassCastException.
			case 0: {
				((ErrorSpanHandler) delegate).invoke((Throwable) o);
				break;
			}
			default: {
				((OrientationFunction2) delegate).invoke(o);
				break;
			}
		}
	}
}
