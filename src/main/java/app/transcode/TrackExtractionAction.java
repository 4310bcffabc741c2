/*
 * Runs the owner's video transform engine over one extractor, muxer and config, and hands the
 * trace span to the engine as well. On failure it tags the span with an error message and rethrows
 * the same exception.
 */
package app.transcode;

import android.media.MediaExtractor;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import telemetry.trace.TraceSpan;

public final class TrackExtractionAction implements Function1 {
  public final VideoTransformer owner;

  public final MediaExtractor extractor;

  public final MuxerWrapper track;

  public final VideoProcessingConfig callback;

  public TrackExtractionAction(
      VideoTransformer owner,
      MediaExtractor extractor,
      MuxerWrapper track,
      VideoProcessingConfig callback) {
    this.owner = owner;
    this.extractor = extractor;
    this.track = track;
    this.callback = callback;
  }

  @Override
  public final Object invoke(Object value) {
    TraceSpan span = (TraceSpan) value;
    try {
      owner.getVideoTransformEngine().transform(extractor, track, callback, span);
    } catch (Throwable th) {
      // Falls back to the simple class name when the message is null, so the "error.message"
      // attribute is never set to null.
      String message = th.getMessage();
      span.setAttribute(
          "error.message",
          message == null ? th.getClass().getSimpleName() : message);
      // The exception is rethrown after tagging, so the span records the failure without changing
      // what callers see.
      throw th;
    }
    return Unit.INSTANCE;
  }
}
