/*
 * A Closeable with no members of its own; VideoDecoderPool implements it by releasing its
 * decoders.
 */
package app.video

import java.io.Closeable

interface FrameSource : Closeable
