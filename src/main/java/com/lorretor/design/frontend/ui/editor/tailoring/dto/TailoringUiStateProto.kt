/*
 * Holds the editor's tailoring UI state as an immutable data class that Jackson writes and reads
 * under short one-letter JSON keys instead of the property names. Serialization reads the
 * @get:JsonProperty getters, and deserialization goes through the static fromJson creator, which
 * hands every value unchanged to the private constructor. Callers build instances with the
 * companion invoke, which starts every field empty, and derive changed states with copySafe, which
 * forwards to the data class copy. Each key string is written twice, once on a property and once
 * on the matching creator parameter, so a renamed key must change in both places.
 */
package com.lorretor.design.frontend.ui.editor.tailoring.dto

import com.lorretor.design.frontend.ui.editor.media_upload.dto.MediaUploadUiStateProto.MediaUploadUiState
import com.lorretor.design.frontend.ui.editor.tailoring.feature_action_exercise.dto.FeatureActionExerciseUiStateProto.FeatureActionExerciseUiState
import com.lorretor.design.frontend.ui.editor.tailoring.learn_and_play.dto.LearnAndPlayUiStateProto.LearnAndPlayUiState
import com.lorretor.design.frontend.ui.editor.tailoring.learn_grid.dto.LearnGridUiStateProto.LearnGridUiState
import com.lorretor.design.frontend.ui.editor.tailoring.lesson_view_banner.dto.LessonViewBannerUiStateProto.LessonViewBanner
import com.lorretor.design.frontend.ui.editor.tailoring.next_design_from_template_tooltip.dto.NextDesignFromTemplateTooltipProto.NextDesignFromTemplateTooltipState
import com.lorretor.design.frontend.ui.editor.tailoring.post_upgrade_welcome.dto.PostUpgradeWelcomeUiStateProto.PostUpgradeWelcomeUiState
import com.lorretor.design.frontend.ui.editor.tailoring.welcome_banner.dto.WelcomeBannerUiStateProto.WelcomeBannerUiState
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Has no members of its own and only wraps the nested state type, so references read
 * TailoringUiStateProto.TailoringUiState, the same way the imported sibling states are named.
 */
class TailoringUiStateProto {
    /**
     * The private constructor keeps outside code on the invoke, fromJson and copySafe paths. Keys
     * are case-sensitive, so "A" (enableMarketingSeoTooltipFlow) and "a" (learnGrid) are different
     * JSON properties. The nullable Booleans have three states, and null is kept apart from false
     * all the way through. Only enableAuthDialogOnLoad ("E") and disableOnLoadAllUsersAuthDialog
     * ("Y") are non-null, so they are always plain true or false. equals and hashCode cover all 20
     * fields, including the nested states.
     */
    data class TailoringUiState private constructor (
        @get:JsonProperty("A") val enableMarketingSeoTooltipFlow: Boolean?,
        @get:JsonProperty("B") val disableTooltips: Boolean?,
        @get:JsonProperty("R") val disableContextualNudges: Boolean?,
        @get:JsonProperty("C") val enableWelcomeDialog: Boolean?,
        @get:JsonProperty("H") val postUpgradeWelcome: PostUpgradeWelcomeUiState?,
        @get:JsonProperty("U") val disableAnonymousUserWelcomeTooltip: Boolean?,
        @get:JsonProperty("V") val disablePopups: Boolean?,
        @get:JsonProperty("E") val enableAuthDialogOnLoad: Boolean,
        @get:JsonProperty("Y") val disableOnLoadAllUsersAuthDialog: Boolean,
        @get:JsonProperty("Z") val selectDesignTitleTextOnLoad: Boolean?,
        @get:JsonProperty("D") val mediaUpload: MediaUploadUiState?,
        @get:JsonProperty("L") val nextDesignFromTemplateTooltip: NextDesignFromTemplateTooltipState?,
        @get:JsonProperty("I") val welcomeBanner: WelcomeBannerUiState?,
        @get:JsonProperty("S") val enableTeamsB2bOnboardingTooltipTour: Boolean?,
        @get:JsonProperty("Q") val learnAndPlay: LearnAndPlayUiState?,
        @get:JsonProperty("T") val lessonViewBanner: LessonViewBanner?,
        @get:JsonProperty("X") val featureActionExercise: FeatureActionExerciseUiState?,
        @get:JsonProperty("a") val learnGrid: LearnGridUiState?,
        @get:JsonProperty("b") val fromPrintShop: Boolean?,
        @get:JsonProperty("c") val autoFocusOnListingsTab: Boolean?
    ) {
        // Every parameter defaults to the current value, so only the named arguments change. For
        // example, state.copySafe(disablePopups = true) returns a new state with "V" set to true,
        // and the other 19 fields keep the same values and references. Passing null explicitly
        // clears a nullable field. The copy is shallow, so nested states such as mediaUpload or
        // learnGrid are shared with the original, not duplicated.
        fun copySafe(
            enableMarketingSeoTooltipFlow: Boolean? = this.enableMarketingSeoTooltipFlow,
            disableTooltips: Boolean? = this.disableTooltips,
            disableContextualNudges: Boolean? = this.disableContextualNudges,
            enableWelcomeDialog: Boolean? = this.enableWelcomeDialog,
            postUpgradeWelcome: PostUpgradeWelcomeUiState? = this.postUpgradeWelcome,
            disableAnonymousUserWelcomeTooltip: Boolean? = this.disableAnonymousUserWelcomeTooltip,
            disablePopups: Boolean? = this.disablePopups,
            enableAuthDialogOnLoad: Boolean = this.enableAuthDialogOnLoad,
            disableOnLoadAllUsersAuthDialog: Boolean = this.disableOnLoadAllUsersAuthDialog,
            selectDesignTitleTextOnLoad: Boolean? = this.selectDesignTitleTextOnLoad,
            mediaUpload: MediaUploadUiState? = this.mediaUpload,
            nextDesignFromTemplateTooltip: NextDesignFromTemplateTooltipState? = this.nextDesignFromTemplateTooltip,
            welcomeBanner: WelcomeBannerUiState? = this.welcomeBanner,
            enableTeamsB2bOnboardingTooltipTour: Boolean? = this.enableTeamsB2bOnboardingTooltipTour,
            learnAndPlay: LearnAndPlayUiState? = this.learnAndPlay,
            lessonViewBanner: LessonViewBanner? = this.lessonViewBanner,
            featureActionExercise: FeatureActionExerciseUiState? = this.featureActionExercise,
            learnGrid: LearnGridUiState? = this.learnGrid,
            fromPrintShop: Boolean? = this.fromPrintShop,
            autoFocusOnListingsTab: Boolean? = this.autoFocusOnListingsTab
        ): TailoringUiState {
            // The generated copy builds the new instance from inside the class, where the private
            // constructor is visible. The receiver is left untouched, so earlier holders of the
            // old state still see the old values.
            return this.copy(
                enableMarketingSeoTooltipFlow = enableMarketingSeoTooltipFlow,
                disableTooltips = disableTooltips,
                disableContextualNudges = disableContextualNudges,
                enableWelcomeDialog = enableWelcomeDialog,
                postUpgradeWelcome = postUpgradeWelcome,
                disableAnonymousUserWelcomeTooltip = disableAnonymousUserWelcomeTooltip,
                disablePopups = disablePopups,
                enableAuthDialogOnLoad = enableAuthDialogOnLoad,
                disableOnLoadAllUsersAuthDialog = disableOnLoadAllUsersAuthDialog,
                selectDesignTitleTextOnLoad = selectDesignTitleTextOnLoad,
                mediaUpload = mediaUpload,
                nextDesignFromTemplateTooltip = nextDesignFromTemplateTooltip,
                welcomeBanner = welcomeBanner,
                enableTeamsB2bOnboardingTooltipTour = enableTeamsB2bOnboardingTooltipTour,
                learnAndPlay = learnAndPlay,
                lessonViewBanner = lessonViewBanner,
                featureActionExercise = featureActionExercise,
                learnGrid = learnGrid,
                fromPrintShop = fromPrintShop,
                autoFocusOnListingsTab = autoFocusOnListingsTab
            )
        }

        // Holds the two ways to create an instance from outside the class. fromJson is for
        // Jackson, and invoke is for Kotlin callers.
        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A") enableMarketingSeoTooltipFlow: Boolean?,
                @JsonProperty("B") disableTooltips: Boolean?,
                @JsonProperty("R") disableContextualNudges: Boolean?,
                @JsonProperty("C") enableWelcomeDialog: Boolean?,
                @JsonProperty("H") postUpgradeWelcome: PostUpgradeWelcomeUiState?,
                @JsonProperty("U") disableAnonymousUserWelcomeTooltip: Boolean?,
                @JsonProperty("V") disablePopups: Boolean?,
                @JsonProperty("E") enableAuthDialogOnLoad: Boolean,
                @JsonProperty("Y") disableOnLoadAllUsersAuthDialog: Boolean,
                @JsonProperty("Z") selectDesignTitleTextOnLoad: Boolean?,
                @JsonProperty("D") mediaUpload: MediaUploadUiState?,
                @JsonProperty("L") nextDesignFromTemplateTooltip: NextDesignFromTemplateTooltipState?,
                @JsonProperty("I") welcomeBanner: WelcomeBannerUiState?,
                @JsonProperty("S") enableTeamsB2bOnboardingTooltipTour: Boolean?,
                @JsonProperty("Q") learnAndPlay: LearnAndPlayUiState?,
                @JsonProperty("T") lessonViewBanner: LessonViewBanner?,
                @JsonProperty("X") featureActionExercise: FeatureActionExerciseUiState?,
                @JsonProperty("a") learnGrid: LearnGridUiState?,
                @JsonProperty("b") fromPrintShop: Boolean?,
                @JsonProperty("c") autoFocusOnListingsTab: Boolean?
            ): TailoringUiState {
                // Passes the values through with no validation or default substitution. For
                // example, a "D" of JSON null yields mediaUpload == null, and an absent "D" yields
                // the same. Nested objects arrive already built by their own types' deserializers.
                return TailoringUiState(
                    enableMarketingSeoTooltipFlow = enableMarketingSeoTooltipFlow,
                    disableTooltips = disableTooltips,
                    disableContextualNudges = disableContextualNudges,
                    enableWelcomeDialog = enableWelcomeDialog,
                    postUpgradeWelcome = postUpgradeWelcome,
                    disableAnonymousUserWelcomeTooltip = disableAnonymousUserWelcomeTooltip,
                    disablePopups = disablePopups,
                    enableAuthDialogOnLoad = enableAuthDialogOnLoad,
                    disableOnLoadAllUsersAuthDialog = disableOnLoadAllUsersAuthDialog,
                    selectDesignTitleTextOnLoad = selectDesignTitleTextOnLoad,
                    mediaUpload = mediaUpload,
                    nextDesignFromTemplateTooltip = nextDesignFromTemplateTooltip,
                    welcomeBanner = welcomeBanner,
                    enableTeamsB2bOnboardingTooltipTour = enableTeamsB2bOnboardingTooltipTour,
                    learnAndPlay = learnAndPlay,
                    lessonViewBanner = lessonViewBanner,
                    featureActionExercise = featureActionExercise,
                    learnGrid = learnGrid,
                    fromPrintShop = fromPrintShop,
                    autoFocusOnListingsTab = autoFocusOnListingsTab
                )
            }

            /**
             * As an operator invoke, this lets callers write TailoringUiState(...) like a
             * constructor call even though the real constructor is private. The defaults describe
             * an empty state: all 18 nullable fields are null and both non-null flags are false.
             * For example, TailoringUiState(disableTooltips = true) gives "B" true, "E" and "Y"
             * false, and everything else null.
             */
            operator fun invoke(
                enableMarketingSeoTooltipFlow: Boolean? = null,
                disableTooltips: Boolean? = null,
                disableContextualNudges: Boolean? = null,
                enableWelcomeDialog: Boolean? = null,
                postUpgradeWelcome: PostUpgradeWelcomeUiState? = null,
                disableAnonymousUserWelcomeTooltip: Boolean? = null,
                disablePopups: Boolean? = null,
                enableAuthDialogOnLoad: Boolean = false,
                disableOnLoadAllUsersAuthDialog: Boolean = false,
                selectDesignTitleTextOnLoad: Boolean? = null,
                mediaUpload: MediaUploadUiState? = null,
                nextDesignFromTemplateTooltip: NextDesignFromTemplateTooltipState? = null,
                welcomeBanner: WelcomeBannerUiState? = null,
                enableTeamsB2bOnboardingTooltipTour: Boolean? = null,
                learnAndPlay: LearnAndPlayUiState? = null,
                lessonViewBanner: LessonViewBanner? = null,
                featureActionExercise: FeatureActionExerciseUiState? = null,
                learnGrid: LearnGridUiState? = null,
                fromPrintShop: Boolean? = null,
                autoFocusOnListingsTab: Boolean? = null
            ): TailoringUiState {
                // Uses the same field-by-field mapping as fromJson. Equal inputs from either
                // factory therefore give objects that are equal under the data class equals, so a
                // state built here and serialized compares equal to what fromJson reads back,
                // provided the nested types round-trip as well.
                return TailoringUiState(
                    enableMarketingSeoTooltipFlow = enableMarketingSeoTooltipFlow,
                    disableTooltips = disableTooltips,
                    disableContextualNudges = disableContextualNudges,
                    enableWelcomeDialog = enableWelcomeDialog,
                    postUpgradeWelcome = postUpgradeWelcome,
                    disableAnonymousUserWelcomeTooltip = disableAnonymousUserWelcomeTooltip,
                    disablePopups = disablePopups,
                    enableAuthDialogOnLoad = enableAuthDialogOnLoad,
                    disableOnLoadAllUsersAuthDialog = disableOnLoadAllUsersAuthDialog,
                    selectDesignTitleTextOnLoad = selectDesignTitleTextOnLoad,
                    mediaUpload = mediaUpload,
                    nextDesignFromTemplateTooltip = nextDesignFromTemplateTooltip,
                    welcomeBanner = welcomeBanner,
                    enableTeamsB2bOnboardingTooltipTour = enableTeamsB2bOnboardingTooltipTour,
                    learnAndPlay = learnAndPlay,
                    lessonViewBanner = lessonViewBanner,
                    featureActionExercise = featureActionExercise,
                    learnGrid = learnGrid,
                    fromPrintShop = fromPrintShop,
                    autoFocusOnListingsTab = autoFocusOnListingsTab
                )
            }
        }
    }
}
