package com.lorretor.dynamicconfig.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

@ConsistentCopyVisibility
data class ClientConfig private constructor(
    @get:JsonProperty("A")
    val androidVersionsConfig: ClientConfigProto.AndroidVersionsConfig?,
    @get:JsonProperty("B")
    val iosVersionsConfig: ClientConfigProto.IosVersionsConfig?,
    @get:JsonProperty("C")
    val deepLinksConfig: ClientConfigProto.DeepLinksConfig?,
    @get:JsonProperty("D")
    val androidReviewPromptConfig: ClientConfigProto.ReviewPromptConfig?,
    @get:JsonProperty("E")
    val iosReviewPromptConfig: ClientConfigProto.ReviewPromptConfig?,
    @get:JsonProperty("F")
    val brazeConfig: ClientConfigProto.BrazeConfig?,
    @get:JsonProperty("G")
    val androidPartnerDevicesConfig: ClientConfigProto.PartnerDeviceConfig?,
    @get:JsonProperty("H")
    val getuiConfig: ClientConfigProto.GeTuiConfig?,
    @get:JsonProperty("I")
    val magicResizeConfig: ClientConfigProto.MagicResizeConfig?,
    @get:JsonProperty("J")
    val partnerPlansConfig: ClientConfigProto.PartnerPlansConfig?,
    @get:JsonProperty("K")
    val fontSizeConfig: ClientConfigProto.FontSizeConfig?
) {
    /**
     * fromJson and invoke build the same object. fromJson is for Jackson and has no defaults, so a
     * key absent from the JSON is passed as null. invoke is for Kotlin callers and fills omitted
     * arguments with null.
     */
    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A")
            androidVersionsConfig: ClientConfigProto.AndroidVersionsConfig?,
            @JsonProperty("B")
            iosVersionsConfig: ClientConfigProto.IosVersionsConfig?,
            @JsonProperty("C")
            deepLinksConfig: ClientConfigProto.DeepLinksConfig?,
            @JsonProperty("D")
            androidReviewPromptConfig: ClientConfigProto.ReviewPromptConfig?,
            @JsonProperty("E")
            iosReviewPromptConfig: ClientConfigProto.ReviewPromptConfig?,
            @JsonProperty("F")
            brazeConfig: ClientConfigProto.BrazeConfig?,
            @JsonProperty("G")
            androidPartnerDevicesConfig: ClientConfigProto.PartnerDeviceConfig?,
            @JsonProperty("H")
            getuiConfig: ClientConfigProto.GeTuiConfig?,
            @JsonProperty("I")
            magicResizeConfig: ClientConfigProto.MagicResizeConfig?,
            @JsonProperty("J")
            partnerPlansConfig: ClientConfigProto.PartnerPlansConfig?,
            @JsonProperty("K")
            fontSizeConfig: ClientConfigProto.FontSizeConfig?
        ) = ClientConfig(
            androidVersionsConfig = androidVersionsConfig,
            iosVersionsConfig = iosVersionsConfig,
            deepLinksConfig = deepLinksConfig,
            androidReviewPromptConfig = androidReviewPromptConfig,
            iosReviewPromptConfig = iosReviewPromptConfig,
            brazeConfig = brazeConfig,
            androidPartnerDevicesConfig = androidPartnerDevicesConfig,
            getuiConfig = getuiConfig,
            magicResizeConfig = magicResizeConfig,
            partnerPlansConfig = partnerPlansConfig,
            fontSizeConfig = fontSizeConfig
        )

        /**
         * Kotlin factory that reads like a constructor call, ClientConfig(brazeConfig = x). Every
         * field defaults to null, so callers name only the sections they set.
         */
        operator fun invoke(
            androidVersionsConfig: ClientConfigProto.AndroidVersionsConfig? = null,
            iosVersionsConfig: ClientConfigProto.IosVersionsConfig? = null,
            deepLinksConfig: ClientConfigProto.DeepLinksConfig? = null,
            androidReviewPromptConfig: ClientConfigProto.ReviewPromptConfig? = null,
            iosReviewPromptConfig: ClientConfigProto.ReviewPromptConfig? = null,
            brazeConfig: ClientConfigProto.BrazeConfig? = null,
            androidPartnerDevicesConfig: ClientConfigProto.PartnerDeviceConfig? = null,
            getuiConfig: ClientConfigProto.GeTuiConfig? = null,
            magicResizeConfig: ClientConfigProto.MagicResizeConfig? = null,
            partnerPlansConfig: ClientConfigProto.PartnerPlansConfig? = null,
            fontSizeConfig: ClientConfigProto.FontSizeConfig? = null
        ) = ClientConfig(
            androidVersionsConfig = androidVersionsConfig,
            iosVersionsConfig = iosVersionsConfig,
            deepLinksConfig = deepLinksConfig,
            androidReviewPromptConfig = androidReviewPromptConfig,
            iosReviewPromptConfig = iosReviewPromptConfig,
            brazeConfig = brazeConfig,
            androidPartnerDevicesConfig = androidPartnerDevicesConfig,
            getuiConfig = getuiConfig,
            magicResizeConfig = magicResizeConfig,
            partnerPlansConfig = partnerPlansConfig,
            fontSizeConfig = fontSizeConfig
        )
    }

    /**
     * Public copy, since the generated copy is private
     */
    fun copySafe(
        androidVersionsConfig: ClientConfigProto.AndroidVersionsConfig? = this.androidVersionsConfig,
        iosVersionsConfig: ClientConfigProto.IosVersionsConfig? = this.iosVersionsConfig,
        deepLinksConfig: ClientConfigProto.DeepLinksConfig? = this.deepLinksConfig,
        androidReviewPromptConfig: ClientConfigProto.ReviewPromptConfig? = this.androidReviewPromptConfig,
        iosReviewPromptConfig: ClientConfigProto.ReviewPromptConfig? = this.iosReviewPromptConfig,
        brazeConfig: ClientConfigProto.BrazeConfig? = this.brazeConfig,
        androidPartnerDevicesConfig: ClientConfigProto.PartnerDeviceConfig? = this.androidPartnerDevicesConfig,
        getuiConfig: ClientConfigProto.GeTuiConfig? = this.getuiConfig,
        magicResizeConfig: ClientConfigProto.MagicResizeConfig? = this.magicResizeConfig,
        partnerPlansConfig: ClientConfigProto.PartnerPlansConfig? = this.partnerPlansConfig,
        fontSizeConfig: ClientConfigProto.FontSizeConfig? = this.fontSizeConfig
    ) = copy(
        androidVersionsConfig = androidVersionsConfig,
        iosVersionsConfig = iosVersionsConfig,
        deepLinksConfig = deepLinksConfig,
        androidReviewPromptConfig = androidReviewPromptConfig,
        iosReviewPromptConfig = iosReviewPromptConfig,
        brazeConfig = brazeConfig,
        androidPartnerDevicesConfig = androidPartnerDevicesConfig,
        getuiConfig = getuiConfig,
        magicResizeConfig = magicResizeConfig,
        partnerPlansConfig = partnerPlansConfig,
        fontSizeConfig = fontSizeConfig
    )
}
