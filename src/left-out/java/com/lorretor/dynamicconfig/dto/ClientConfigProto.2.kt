package com.lorretor.dynamicconfig.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class ClientConfigProto {
    /**
     * `partnerPlans` is never null after construction: `invoke` defaults it to an empty map and
     * `fromJson` swaps a JSON null for one. `defaultPlans` may stay null.
     */
    data class PartnerPlansConfig private constructor(
        @get:JsonProperty("partnerPlans") val partnerPlans: Map<String, Plans>,
        @get:JsonProperty("defaultPlans") val defaultPlans: Plans?
    ) {
        /**
         * The private constructor keeps `copy` from being called outside the class, so edits go
         * through this method. It still builds a new instance, so the original is left unchanged.
         */
        fun copySafe(
            partnerPlans: Map<String, Plans> = this.partnerPlans,
            defaultPlans: Plans? = this.defaultPlans
        ): PartnerPlansConfig = copy(partnerPlans, defaultPlans)

        companion object {
            // This mirrors the private constructor so callers can write `PartnerPlansConfig(...)`
            // with defaults.
            operator fun invoke(
                partnerPlans: Map<String, Plans> = emptyMap(),
                defaultPlans: Plans? = null
            ): PartnerPlansConfig = PartnerPlansConfig(partnerPlans, defaultPlans)

            // A missing map in the JSON becomes an empty one.
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("partnerPlans") partnerPlans: Map<String, Plans>?,
                @JsonProperty("defaultPlans") defaultPlans: Plans?
            ): PartnerPlansConfig = PartnerPlansConfig(partnerPlans ?: emptyMap(), defaultPlans)
        }
    }

    data class PlanId private constructor(
        @get:JsonProperty("id") val id: String
    ) {
        fun copySafe(id: String = this.id): PlanId = copy(id)

        companion object {
            operator fun invoke(id: String): PlanId = PlanId(id)

            // Unlike the other types, `id` has no fallback. Since it is non-nullable, a missing or
            // null id is expected to make Jackson's Kotlin-to-Java creator call fail rather than
            // yield an empty id.
            @JsonCreator
            @JvmStatic
            fun fromJson(@JsonProperty("id") id: String): PlanId = PlanId(id)
        }
    }

    data class Plans private constructor(
        @get:JsonProperty("prepaidPlans") val prepaidPlans: List<PlanId>
    ) {
        fun copySafe(prepaidPlans: List<PlanId> = this.prepaidPlans): Plans = copy(prepaidPlans)

        companion object {
            operator fun invoke(prepaidPlans: List<PlanId> = emptyList()): Plans = Plans(prepaidPlans)

            // A missing list in the JSON becomes an empty one.
            @JsonCreator
            @JvmStatic
            fun fromJson(@JsonProperty("prepaidPlans") prepaidPlans: List<PlanId>?): Plans =
                Plans(prepaidPlans ?: emptyList())
        }
    }

    /**
     * Both minimums are required Ints with no defaults and no range check here, so zero or
     * negative values pass through as given.
     */
    data class ReviewPromptConfig private constructor(
        @get:JsonProperty("minimumActivationEventsCount") val minimumActivationEventsCount: Int,
        @get:JsonProperty("minimumDaysSinceLastPrompt") val minimumDaysSinceLastPrompt: Int,
        @get:JsonProperty("activationEventNames") val activationEventNames: List<String>
    ) {
        fun copySafe(
            minimumActivationEventsCount: Int = this.minimumActivationEventsCount,
            minimumDaysSinceLastPrompt: Int = this.minimumDaysSinceLastPrompt,
            activationEventNames: List<String> = this.activationEventNames
        ): ReviewPromptConfig = copy(minimumActivationEventsCount, minimumDaysSinceLastPrompt, activationEventNames)

        companion object {
            operator fun invoke(
                minimumActivationEventsCount: Int,
                minimumDaysSinceLastPrompt: Int,
                activationEventNames: List<String> = emptyList()
            ): ReviewPromptConfig =
                ReviewPromptConfig(minimumActivationEventsCount, minimumDaysSinceLastPrompt, activationEventNames)

            // A missing list in the JSON becomes an empty one.
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("minimumActivationEventsCount") minimumActivationEventsCount: Int,
                @JsonProperty("minimumDaysSinceLastPrompt") minimumDaysSinceLastPrompt: Int,
                @JsonProperty("activationEventNames") activationEventNames: List<String>?
            ): ReviewPromptConfig = ReviewPromptConfig(
                minimumActivationEventsCount,
                minimumDaysSinceLastPrompt,
                activationEventNames ?: emptyList()
            )
        }
    }
}
