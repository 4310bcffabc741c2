/*
 * Chooses a conversion by kind: 0 tests a list for non-emptiness, 1 describes a MediaCodecInfo,
 * and any other value renders a byte as two hex digits.
 */
package com.lorretor.crossplatform.common.plugin

import android.media.MediaCodecInfo
import app.media5.CodecUtils

class SwitchFunction3(private val kind: Int) : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? {
    when(kind) {
      0 -> return !(p1 as List<Any>).isEmpty()
      1 -> return CodecUtils.describeCodec(p1 as MediaCodecInfo)
      else -> return "%02x".format(*arrayOf(p1 as Byte))
    }
  }

}
