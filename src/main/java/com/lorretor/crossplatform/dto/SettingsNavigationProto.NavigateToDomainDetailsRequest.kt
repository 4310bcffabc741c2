package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The wire key is "A", not the property name, so renaming domainNameId leaves the serialized form
 * unchanged.
 */
data class NavigateToDomainDetailsRequest(
        @get:JsonProperty("A")
        val domainNameId: String
    ) {
      /**
       * Jackson builds instances through this factory, whose "A" must match the getter's key.
       */
      companion object {
        @JvmStatic
        @JsonCreator
        fun create(
          @JsonProperty("A")
          domainNameId: String
        ): NavigateToDomainDetailsRequest = NavigateToDomainDetailsRequest(
        domainNameId = domainNameId)
      }
    }
