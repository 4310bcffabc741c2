/*
 * Opens and returns a new span named gallery.write.request from the given tracer.
 */
package gallery.tracking

import tracing.Span
import tracing.Tracer

class GalleryRequestTracker(
  val tracer: Tracer
) {
  fun writeRequestEvent(): Span {
    return tracer.startSpan("gallery.${"write".lowercase()}.request")
  }
}
