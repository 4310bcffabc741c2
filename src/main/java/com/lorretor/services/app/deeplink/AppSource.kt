package com.lorretor.services.app.deeplink

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * The app source the version being targeted is from.
 */
enum class AppSource {
  /**
   * From developer URL
   */
  DEV_URL,
  /**
   * From app bundle
   */
  APP_BUNDLE;

  /**
   * The codes start at B, not A; fromValue accepts exactly these two strings and throws on
   * anything else.
   */
  @get:JsonValue
  val value: String
    get() = when (this) {
        DEV_URL -> """B"""
        APP_BUNDLE -> """C"""
    }

  companion object {
    /**
     * Used by Jackson as the creator, so an unknown source code fails the whole enclosing object.
     */
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): AppSource = when (value) {
        """B""" -> DEV_URL
        """C""" -> APP_BUNDLE
        else -> throw IllegalArgumentException("unknown AppSource value: $value")
    }
  }
}
