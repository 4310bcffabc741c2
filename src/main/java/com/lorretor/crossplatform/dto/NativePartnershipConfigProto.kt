/*
 * Defines the partnership config request and response in JSON form. The request is a singleton
 * object that carries no data. The response holds an optional partnerId and planId under the keys
 * "A" and "B", and is built through fromJson for Jackson or through invoke otherwise.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

public class NativePartnershipConfigProto {

  public object GetPartnershipConfigRequest

  @ConsistentCopyVisibility
  public data class GetPartnershipConfigResponse private constructor(
    @get:JsonProperty(value = "A")
    public val partnerId: String?,
    @get:JsonProperty(value = "B")
    public val planId: String?
  ) {

    public fun copySafe(
      partnerId: String? = this.partnerId,
      planId: String? = this.planId
    ): GetPartnershipConfigResponse = copy(partnerId, planId)

    public companion object {
      @JsonCreator
      @JvmStatic
      public fun fromJson(
        @JsonProperty(value = "A")
        partnerId: String?,
        @JsonProperty(value = "B")
        planId: String?
      ): GetPartnershipConfigResponse = GetPartnershipConfigResponse(partnerId, planId)

      // Both values default to null, so GetPartnershipConfigResponse() gives a response with
      // neither set.
      public operator fun invoke(
        partnerId: String? = null,
        planId: String? = null
      ): GetPartnershipConfigResponse = GetPartnershipConfigResponse(partnerId, planId)
    }
  }
}
