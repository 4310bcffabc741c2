/*
 * Consumer that forwards each accepted value to a stored Kotlin function cast by kind. Kind 0 goes
 * to a response handler, and every other kind goes to a switch function. Kind 2 and the default
 * branch first read a static field of an editor loading view or a web activity before invoking.
 */
package app.media;

import app.export.SwitchFunction1Alt;
import app.logging.TagLogTree;

import com.lorretor.crossplatform.editor.feature.views.EditorXLoadingView;
import com.lorretor.crossplatform.feature.base.WebXActivity;

import kotlin.jvm.functions.Function1;

import app.functions.Consumer2;

public final class SwitchConsumer implements Consumer2 {
	public final int kind;
	public final Function1 delegate;

	public SwitchConsumer(final Function1 delegate, final int kind) {
		this.kind = kind;
		this.delegate = delegate;
	}

	@Override
	public final void accept(final Object o) {
		final int kind = this.kind;
		final Function1 delegate = this.delegate;
		switch (kind) {
			case 0: {
				((ResponseHandler) delegate).invoke(o);
				break;
			}
			// Kind 1 is the plain call, with no static read before it.
			case 1: {
				((SwitchFunction1Alt) delegate).invoke(o);
				break;
			}
			case 2: {
				final SwitchFunction1Alt function = (SwitchFunction1Alt) delegate;
				// Reads the static field, which initializes the view class.
				final int stableFlags = EditorXLoadingView.stableFlags;
				function.invoke(o);
				break;
			}
			default: {
				final SwitchFunction1Alt function = (SwitchFunction1Alt) delegate;
				// Reads the static field, which initializes the activity class.
				final TagLogTree logger = WebXActivity.LOGGER;
				function.invoke(o);
				break;
			}
		}
	}
}
