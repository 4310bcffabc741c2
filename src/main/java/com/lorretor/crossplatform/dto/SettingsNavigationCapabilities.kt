/*
 * Holds the service name and a set of navigation target strings, written to JSON under one-letter
 * keys through Jackson. Reading JSON goes through the static factory `create`, which passes every
 * key straight to the constructor. Keys A to F are required, and the rest may be absent or null.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only a namespace: the data class below is nested, not `inner`, so it holds no reference to this
 * outer class.
 */
class SettingsNavigationHostServiceProto {

data class SettingsNavigationCapabilities(
        @get:JsonProperty("A") val serviceName: String,
        @get:JsonProperty("B") val navigateToSettingsHome: String,
        @get:JsonProperty("C") val navigateToAccountSettings: String,
        @get:JsonProperty("H") val navigateToBrandReport: String? = null,
        @get:JsonProperty("D") val navigateToPrintOrders: String,
        @get:JsonProperty("J") val navigateToPeople: String? = null,
        @get:JsonProperty("E") val navigateToPublicProfile: String,
        @get:JsonProperty("N") val navigateToCreatorHub: String? = null,
        @get:JsonProperty("F") val navigateToBillingAndTeams: String,
        @get:JsonProperty("G") val navigateToSubscription: String? = null,
        @get:JsonProperty("I") val navigateToSales: String? = null,
        @get:JsonProperty("K") val navigateToDomainList: String? = null,
        @get:JsonProperty("L") val navigateToDomainDetails: String? = null,
        @get:JsonProperty("M") val navigateToEmailPreferences: String? = null
) {
  companion object {
    @JvmStatic
    @JsonCreator
    fun create(@JsonProperty("A") serviceName: String,
        @JsonProperty("B") navigateToSettingsHome: String,
        @JsonProperty("C") navigateToAccountSettings: String,
        @JsonProperty("H") navigateToBrandReport: String?,
        @JsonProperty("D") navigateToPrintOrders: String,
        @JsonProperty("J") navigateToPeople: String?,
        @JsonProperty("E") navigateToPublicProfile: String,
        @JsonProperty("N") navigateToCreatorHub: String?,
        @JsonProperty("F") navigateToBillingAndTeams: String,
        @JsonProperty("G") navigateToSubscription: String?,
        @JsonProperty("I") navigateToSales: String?,
        @JsonProperty("K") navigateToDomainList: String?,
        @JsonProperty("L") navigateToDomainDetails: String?,
        @JsonProperty("M") navigateToEmailPreferences: String?
    ): SettingsNavigationCapabilities {
      // Every argument is passed explicitly, so the constructor defaults are never used here. An
      // absent optional key arrives as null. An absent required key makes Kotlin's non-null
      // parameter check throw.
      return SettingsNavigationCapabilities(
        serviceName = serviceName,
        navigateToSettingsHome = navigateToSettingsHome,
        navigateToAccountSettings = navigateToAccountSettings,
        navigateToBrandReport = navigateToBrandReport,
        navigateToPrintOrders = navigateToPrintOrders,
        navigateToPeople = navigateToPeople,
        navigateToPublicProfile = navigateToPublicProfile,
        navigateToCreatorHub = navigateToCreatorHub,
        navigateToBillingAndTeams = navigateToBillingAndTeams,
        navigateToSubscription = navigateToSubscription,
        navigateToSales = navigateToSales,
        navigateToDomainList = navigateToDomainList,
        navigateToDomainDetails = navigateToDomainDetails,
        navigateToEmailPreferences = navigateToEmailPreferences
      )
    }
  }
}
}
