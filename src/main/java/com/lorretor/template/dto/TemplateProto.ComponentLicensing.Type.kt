/*
 * Nested enum of four licensed component kinds: media, font, video and audio.
 */
package com.lorretor.template.dto

class ComponentLicensing {
  enum class Type {
    MEDIA,
    FONT,
    VIDEO,
    AUDIO;
  }
}
