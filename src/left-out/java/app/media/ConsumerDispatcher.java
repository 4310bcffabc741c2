/*
 * Consumer that passes each accepted value to a stored Kotlin function, cast by kind. Kind 0 goes
 * to an email publish handler; every other kind goes to an action function.
 */
package app.media;

import com.lorretor.crossplatform.remote.RemoteXActivity;

import app.blobstorage.ActionFunction;

import kotlin.jvm.functions.Function1;

import app.functions.Consumer2;

public final class ConsumerDispatcher implements Consumer2 {
	public final int kind;
	public final Function1 delegate;

	public ConsumerDispatcher(final Function1 delegate, final int kind) {
		this.kind = kind;
		this.delegate = delegate;
	}

	@Override
	public final void accept(final Object obj) {
		final int kind = this.kind;
		final Function1 delegate = this.delegate;
		switch (kind) {
			case 0: {
				((EmailPublishHandler) delegate).invoke(obj);
				break;
			}
			// Kind 1 calls the same function type as the default branch and differs only by the
			// static field read that comes first.
			case 1: {
				final ActionFunction function = (ActionFunction) delegate;
				// Reads the static field, which initializes the activity class.
				final int stableFlags = RemoteXActivity.stableFlags;
				function.invoke(obj);
				break;
			}
			default: {
				((ActionFunction) delegate).invoke(obj);
				break;
			}
		}
	}
}
