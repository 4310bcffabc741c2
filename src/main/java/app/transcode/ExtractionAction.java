/*
 * Runs the owner's audio engine over one extractor, muxer and config inside a trace span. On any
 * failure it records a message on that span and then lets the failure propagate unchanged.
 */
package app.transcode;

import android.media.MediaExtractor;

import audio.transcode.AudioProcessingConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import telemetry.trace.TraceSpan;

public final class ExtractionAction implements Function1 {
  public final VideoTransformer owner;

  public final MediaExtractor extractor;

  public final MuxerWrapper track;

  public final AudioProcessingConfig sink;

  public ExtractionAction(
      VideoTransformer owner,
      MediaExtractor extractor,
      MuxerWrapper track,
      AudioProcessingConfig sink) {
    this.owner = owner;
    this.extractor = extractor;
    this.track = track;
    this.sink = sink;
  }

  @Override
  public final Object invoke(Object value) {
    TraceSpan span = (TraceSpan) value;
    try {
      owner.getAudioEngine().transcode(extractor, track, sink);
    } catch (Throwable th) {
      // Failures without a message still get an attribute: the exception's simple class name. For
      // example, an IllegalStateException with no message records "IllegalStateException".
      String message = th.getMessage();
      span.setAttribute(
          "error.message",
          message == null ? th.getClass().getSimpleName() : message);
      // Rethrowing keeps the original exception for callers, so the span only gains an attribute
      // and the error is not swallowed.
      throw th;
    }
    return Unit.INSTANCE;
  }
}
