/*
 * Lists the audio effect kinds, of which ducking is the only one.
 */
package com.lorretor.crossplatform.publish.dto

enum class AudioEffectProtoType {
  DUCKING,
  ;
}
