/*
 * Unchecked exception, visible only within its module, with a fixed message about missing audio
 * metadata.
 */
package com.lorretor.video.feature

internal class AudioTrackNotFoundException :
  RuntimeException("Audio metadata not provided for global audio track")
