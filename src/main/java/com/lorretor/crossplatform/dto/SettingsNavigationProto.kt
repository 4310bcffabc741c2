/*
 * Declares settings navigation messages. Most are Kotlin objects with no fields, so the type
 * itself is the whole message and each has one shared instance. Only the domain details request
 * carries data, a domainNameId under JSON key A.
 */
package com.lorretor.crossplatform.dto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class SettingsNavigationProto {

object NavigateToAccountSettingsRequest

object NavigateToAccountSettingsResponse

object NavigateToBillingAndTeamsRequest

object NavigateToBillingAndTeamsResponse

object NavigateToBrandReportRequest

object NavigateToCreatorHubRequest

data class NavigateToDomainDetailsRequest(
        @get:JsonProperty("A")
        val domainNameId: String
    ) {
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

object NavigateToDomainListRequest

object NavigateToEmailPreferencesRequest

object NavigateToPeopleRequest

object NavigateToPrintOrdersRequest

object NavigateToPrintOrdersResponse

object NavigateToPublicProfileRequest

object NavigateToPublicProfileResponse

object NavigateToSalesRequest

object NavigateToSettingsHomeRequest

object NavigateToSettingsHomeResponse

object NavigateToSubscriptionRequest
}
