/*
 * Request and response types for the opt-in and opt-out actions: requests carry no data, and each
 * response holds an optional error under the JSON key "A".
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class WebxEnrolmentServiceProto {
  object OptOutRequest
  data class OptOutResponse(
      @get:JsonProperty("A")
      val error: String? = null
      ) {
    companion object {
      /**
       * Lets Jackson build the response from the value at key "A".
       */
      @JvmStatic
      @JsonCreator
      fun create(@JsonProperty("A") error: String?): OptOutResponse = OptOutResponse(error)
    }
  }
  object OptInRequest
  data class OptInResponse(
      @get:JsonProperty("A")
      val error: String? = null
      ) {
    companion object {
      @JvmStatic
      @JsonCreator
      fun create(@JsonProperty("A") error: String?): OptInResponse = OptInResponse(error)
    }
  }
}
