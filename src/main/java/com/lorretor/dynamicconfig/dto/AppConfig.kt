/*
 * Models the top-level remote configuration document as a Jackson-bound data class, with one
 * nullable field for each config section, keyed by its JSON property name.
 */
package com.lorretor.dynamicconfig.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.lorretor.dynamicconfig.dto.ClientConfigProto.ClientConfig

/**
 * Unknown JSON keys are skipped instead of failing the parse. Several Kotlin names differ from
 * their JSON keys, for example androidOnly fills clientConfig and
 * templateMarketplaceThematicConfig fills tmThematics, so a search for a key must use the quoted
 * string. Properties from prepaidPlans onward default to null. premiumPacks and tmThematics stay
 * List<Any>, which leaves their element shapes untyped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class AppConfig(
    @JsonProperty("androidOnly") val clientConfig: ClientConfig?,
    @JsonProperty("createWizardConfig") val createWizardConfig: CreateWizardConfig?,
    @JsonProperty("featureBannerConfig") val featureBannerConfig: FeatureBannerConfig?,
    @JsonProperty("categoryDiscoveryConfig") val categoryDiscoveryConfig: CategoryDiscoveryConfig?,
    @JsonProperty("magicResizeConfig") val magicResizeConfig: MagicResizeConfig?,
    @JsonProperty("androidPremiumPacksConfig") val premiumPacks: List<Any>?,
    @JsonProperty("prepaidPlans") val prepaidPlans: List<PrepaidPlan>? = null,
    // exp key to prepaid plans map
    @JsonProperty("pricingExperimentPrepaidPlans") val pricingExperimentPrepaidPlans: Map<String, PrepaidPlan>? = null,
    // partnerId to partner plans
    @JsonProperty("partnerPlans") val partnerPlans: Map<String, PartnerPlan>? = null,
    @JsonProperty("ixvifenBaseUrl") val ixvifenBaseURL: String? = null,
    @JsonProperty("onboarding") val onboarding: Onboarding? = null,
    @JsonProperty("templateMarketplaceThematicConfig") val tmThematics: List<Any>? = null,
    @JsonProperty("mediaMarketplaceConfig") val mediaMarketplaceConfig: MediaMarketplaceConfig? = null,
    @JsonProperty("googleCampaignsConfig") val googleCampaignsConfig: GoogleCampaignsConfig? = null,
    @JsonProperty("androidTrialDaysExperimentPlans") val androidTrialDaysExperimentPlans: Map<String, PrepaidPlan>? = null
)
