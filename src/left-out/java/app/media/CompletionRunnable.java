/*
 * Deferred action that, when run, ends the stored trace span with a null argument.
 */
package app.media;

import app.functions.DeferredAction;

import telemetry.trace.TraceSpan;

public final class CompletionRunnable implements DeferredAction {
	public final TraceSpan callback;

	public CompletionRunnable(final TraceSpan callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		final TraceSpan exportTraceSpan$video_release = this.callback;
		// A null span is allowed and turns run into a no-op.
		if (exportTraceSpan$video_release != null) {
			exportTraceSpan$video_release.end(null);
		}
	}
}
