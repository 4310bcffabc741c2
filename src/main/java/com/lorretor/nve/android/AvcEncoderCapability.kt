package com.lorretor.nve.android

import androidx.annotation.Keep

/**
 * AVC encoder capability reported to native code.
 *
 * Instances are created by [NveAndroidWrapper.getAvcEncoderCapabilities].
 */
@Keep
class AvcEncoderCapability(
    @JvmField val name: String,
    @JvmField val profiles: IntArray,
    @JvmField val colourFormats: IntArray,
    @JvmField val hardwareAccelerated: Boolean,
)
