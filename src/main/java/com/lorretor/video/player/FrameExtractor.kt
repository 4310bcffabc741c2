/*
 * Declares an extraction contract taking no arguments and returning nothing, plus a nested
 * exception carrying a message.
 */
package com.lorretor.video.player

public interface FrameExtractor {
  public fun extract()

  /**
   * Narrows the inherited nullable message to a non-null String set by the constructor.
   */
  public class DecoderStatusException(override val message: String) : Exception()
}
