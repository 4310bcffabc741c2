/*
 * Deferred action that, by kind, either ends a trace span or logs an export task to a video export
 * service's crash logger.
 */
package app.media;

import app.feature.VideoExportService;
import app.video.export.VideoCrashLogger;

import app.functions.DeferredAction;

import telemetry.trace.TraceSpan;

public final class RunnableAdapter implements DeferredAction {
	public final int kind;
	public final Object target;

	public RunnableAdapter(final Object target, final int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void run() {
		switch (this.kind) {
			case 0: {
				final TraceSpan traceSpan = (TraceSpan) this.target;
				// A null span makes kind 0 a no-op.
				if (traceSpan != null) {
					traceSpan.end(null);
				}
				break;
			}
			// Any kind other than 0 needs a VideoExportService target, or run throws.
			default: {
				((VideoExportService) this.target).crashLogger.logTask(VideoCrashLogger.VideoTask.EXPORT);
				break;
			}
		}
	}
}
