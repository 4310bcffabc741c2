package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

  /**
   * Token with its expiry, built only through invoke or fromJson since the constructor is private.
   * Its copy keeps the same private visibility.
   */
  @ConsistentCopyVisibility
  data class `DocumentBaseProto$LegacyResourceAccessTokenProto` private constructor(
    @get:JsonProperty("token") val token: String,
    @get:JsonProperty("expiry") val expiry: Long
  ) {
    /**
     * Public way to copy, as copy itself is private, and each argument defaults to the current
     * value.
     */
    fun copySafe(token: String = this.token, expiry: Long = this.expiry): `DocumentBaseProto$LegacyResourceAccessTokenProto` {
      return copy(token = token, expiry = expiry)
    }

    // token is left out of the string form
    override fun toString(): String = StringBuilder("LegacyResourceAccessTokenProto")
      .append("{")
      .append("expiry=$expiry")
      .append("}")
      .toString()

    /**
     * Lets callers build an instance with constructor syntax. Both fields are required.
     */
    companion object {
      operator fun invoke(
        token: String,
        expiry: Long
      ) = `DocumentBaseProto$LegacyResourceAccessTokenProto`(token = token, expiry = expiry)

      // Jackson creator used when reading JSON. Both properties are non-null Kotlin types.
      @JvmStatic
      @JsonCreator
      @Suppress("LongParameterList")
      fun fromJson(
        @JsonProperty("token") token: String,
        @JsonProperty("expiry") expiry: Long
      ) = `DocumentBaseProto$LegacyResourceAccessTokenProto`(token = token, expiry = expiry)
    }
  }
