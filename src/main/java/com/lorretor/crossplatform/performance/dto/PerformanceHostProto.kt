/*
 * Defines a request with no fields and a response holding one nullable id under JSON key A. The
 * response's constructor and copy are private, so it is built through fromJson, invoke or
 * copySafe.
 */
package com.lorretor.crossplatform.performance.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

object PerformanceHostProto {
  object GetLoadIdRequest

  @ConsistentCopyVisibility
  data class GetLoadIdResponse private constructor(
    @get:JsonProperty("A") val id: String?
  ) {
    fun copySafe(id: String? = this.id): GetLoadIdResponse = copy(id)

    companion object {
      @JsonCreator
      @JvmStatic
      fun fromJson(@JsonProperty("A") id: String?): GetLoadIdResponse = GetLoadIdResponse(id)

      operator fun invoke(id: String? = null): GetLoadIdResponse = GetLoadIdResponse(id)
    }
  }
}
