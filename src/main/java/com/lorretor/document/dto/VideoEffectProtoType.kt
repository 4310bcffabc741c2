/*
 * Names seventeen video effects, from color adjustments such as brightness and tint to stylized
 * looks like VHS and CRT.
 */
package com.lorretor.document.dto

public enum class VideoEffectProtoType {
  BRIGHTNESS_EFFECT,
  CONTRAST_EFFECT,
  HIGHLIGHTS_EFFECT,
  SHADOWS_EFFECT,
  WHITES_EFFECT,
  BLACKS_EFFECT,
  SATURATION_EFFECT,
  VIBRANCE_EFFECT,
  TEMPERATURE_EFFECT,
  TINT_EFFECT,
  LUT_EFFECT,
  FISHEYE_EFFECT,
  VHS_EFFECT,
  LIGHT_LEAK_EFFECT,
  OLD_TV_EFFECT,
  BLACK_AND_WHITE_FILM_EFFECT,
  CRT_EFFECT,
}
