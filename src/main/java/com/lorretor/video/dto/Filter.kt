package com.lorretor.video.dto

/**
 * No JSON mapping is declared, so these serialize by enum name.
 */
enum class Filter {

  UNSCREEN,
  APP,
  AUDIO_ENHANCE,
  VIDEO_ENHANCE_UPSCALE_2X;
}
