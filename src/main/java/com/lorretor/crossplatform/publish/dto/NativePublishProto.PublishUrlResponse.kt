package com.lorretor.crossplatform.publish.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

@ConsistentCopyVisibility
data class `NativePublishProto$PublishUrlResponse` private constructor(
      @get:JsonProperty("A") val error: String? = null
  ) {
    /**
     * Written out by hand so that only error is printed, in the same layout a data class would
     * use.
     */
    override fun toString(): String = "PublishUrlResponse(" +
          "error=$error" +
          ")"

    fun copySafe(
          error: String? = this.error
          ): `NativePublishProto$PublishUrlResponse` = copy(
          error = error
          )

    /**
     * invoke lets callers write the type name like a constructor call even though the real
     * constructor is private.
     */
    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
          @JsonProperty("A") error: String?
          ): `NativePublishProto$PublishUrlResponse` = `NativePublishProto$PublishUrlResponse`(
          error = error
          )

      operator fun invoke(
          error: String? = null
          ): `NativePublishProto$PublishUrlResponse` = `NativePublishProto$PublishUrlResponse`(
          error = error
          )
    }
  }
