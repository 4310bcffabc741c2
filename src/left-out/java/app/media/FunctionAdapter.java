/*
 * Kotlin one-argument function whose effect depends on kind and a stored target; both branches
 * return Unit.
 */
package app.media;

import java.util.List;

import app.media4.Unzipper;

import app.deeplink.DeepLinkChannel;
import app.deeplink.DeepLinkChannelHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import telemetry.trace.EventOpts;
import telemetry.trace.TraceSpan;

public final class FunctionAdapter implements Function1 {
	public final int kind;
	public final Object target;

	public FunctionAdapter(final Object target, final int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final Object invoke(final Object obj) {
		switch (this.kind) {
			case 0: {
				final TraceSpan traceSpan = (TraceSpan) this.target;
				final List list = (List) obj;
				// With a span present, kind 0 records a process_assets_start event stamped with
				// the span's current time; a null target skips the event.
				if (traceSpan != null) {
					traceSpan.addEvent("process_assets_start", new EventOpts(traceSpan.currentTime()), null);
				}
				return Unit.INSTANCE;
			}
			default: {
				// Other kinds pass the target, as a deep link channel, and the argument, as an
				// unzipped file entry, to the static handler.
				DeepLinkChannelHandler.handleFileEntry((DeepLinkChannel) this.target, (Unzipper.FileEntry) obj);
				return Unit.INSTANCE;
			}
		}
	}
}
