/*
 * Holds a tracer and declares no behaviour of its own.
 */
package gallery.tracking

import tracing.Tracer

class GalleryEventTracer (
  val tracer: Tracer
)
