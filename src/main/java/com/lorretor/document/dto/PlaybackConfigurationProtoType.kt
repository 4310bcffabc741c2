/*
 * Plain enum of the two scroll-based playback configuration kinds.
 */
package com.lorretor.document.dto

public enum class `DocumentContentPageProto$PlaybackConfigurationProto$Type` {
    STICKY_SCROLL,
    VIEWPORT_SCROLL,
}
