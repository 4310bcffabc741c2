/*
 * Consumer that forwards each accepted value to a stored Kotlin function. The function is cast to
 * a web view dependency function for kind 0 and to an SDK action function otherwise.
 */
package app.media;

import kotlin.jvm.functions.Function1;

import app.functions.Consumer2;

import app.bridge.middleware.SdkActionFunction;

public final class ConsumerAdapter implements Consumer2 {
	public final int kind;
	public final Function1 delegate;

	public ConsumerAdapter(final Function1 delegate, final int kind) {
		this.kind = kind;
		this.delegate = delegate;
	}

	@Override
	public final void accept(final Object obj) {
		// A delegate not matching the kind makes accept throw ClassCastException.
		switch (this.kind) {
			case 0: {
				((WebViewFeatureDependencies) this.delegate).invoke(obj);
				return;
			}
			default: {
				((SdkActionFunction) this.delegate).invoke(obj);
				return;
			}
		}
	}
}
