/*
 * Nests a data class that holds one audio effect type, GAIN or DUCKING.
 */
package com.lorretor.document.dto

@Suppress("ClassName", "unused")
class DocumentContentAudioEffectProto {
  data class AudioEffectProto(
      val type: Type
  ) {
    enum class Type {
      GAIN,

      DUCKING
    }
  }
}
