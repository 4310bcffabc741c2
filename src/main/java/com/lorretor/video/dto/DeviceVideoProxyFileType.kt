package com.lorretor.video.dto

/**
 * Two low-fidelity proxy kinds, one for audio and one for video.
 */
enum class DeviceVideoProxyFileType {
    LOW_FIDELITY_AUDIO,
    LOW_FIDELITY_VIDEO
}
