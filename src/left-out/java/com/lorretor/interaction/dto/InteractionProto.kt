package com.lorretor.interaction.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

class InteractionProto {
    /**
     * Jackson writes each constant as its one-character code, not its name, so renaming a constant
     * keeps the wire format but changing a code breaks stored and exchanged data.
     */
    enum class DynamicActionType(@get:JsonValue val value: String) {
        /**
         * Codes are case-sensitive and must stay unique across the enum: "s" and "S" are different
         * constants, and a repeated code would make fromValue return only the first branch listed
         * for it.
         */
        RESERVED__TEST_DYNAMIC_ACTION("s"),
        RESERVED__TEST_UNPRODUCIBLE_DYNAMIC_ACTION("t"),
        SEEN_FEEDBACK_FORM("A"),
        SEEN_ASSISTANT_RECOMMENDED_CONTENTS("K"),
        USED_EDITOR_SHARE_FLYOUT("C"),
        INTERACTED_PRO_BADGE("D"),
        ACTIONED_PRO_FEATURES_ONBOARDING("E"),
        ACTIONED_EXPLORE_PRO_CARD("F"),
        ACTIONED_LEARN_AND_PLAY_CARD("P"),
        ACTIONED_PRO_TAB_CAROUSEL_CARD("O"),
        SEEN_PRO_TIP("H"),
        ACTIONED_PRO_TIP_CTA("I"),
        DISMISSED_PRO_TIP("J"),
        DISMISSED_PRINT_PRO_UPSELL_BANNER("g"),
        COMPLETED_NEXT_DESIGN_ACTION("V"),
        SKIPPED_NEXT_DESIGN_ACTION("W"),
        SEEN_NEXT_DESIGN_ACTION_COMPLETE_ANIMATION("X"),
        SEEN_UNDO_CANCELLATION_DIALOG("T"),
        CLICKED_UNDO_CANCELLATION_DIALOG_CTA("U"),
        DISMISSED_UNDO_CANCELLATION_BANNER("f"),
        USED_COMMENTING_FEATURES("G"),
        SEEN_BRAND_HUB_ONBOARDING_BANNER("c"),
        SEEN_HIGH_VELOCITY_BRAND_HUB_ONBOARDING_BANNER("h"),
        SEEN_PUBLISH_SUCCESS_PANEL_MILESTONE("L"),
        SEEN_SHARE_FLYOUT("M"),
        SEEN_BLANK_CANVAS_ONBOARDING("N"),
        SEEN_ONBOARDING_WELCOME_BANNER_BY_DOCTYPES("Q"),
        SEEN_HIGH_VELOCITY_CLIENT("R"),
        SEEN_HIGH_VELOCITY_TOOLTIP("S"),
        SEEN_DESIGN_PACKS_V2_POST_PUBLISH_MESSAGE("j"),
        CLICKED_MAGIC_DESIGN_BANNER("p"),
        CLICKED_DESIGN_PACKS_V2_POST_PUBLISH_MESSAGE("k"),
        SEEN_TRY_THIS_TOOL_POST_PUBLISH_MESSAGE("d"),
        CLICKED_TRY_THIS_TOOL_POST_PUBLISH_MESSAGE("e"),
        SEEN_PRIVATE_LINK_COPIED_TOOLTIP("a"),
        DISMISSED_CREATOR_CMS_ALERT("i"),
        CLICKED_NEW_CREATOR_EDUCATION_CONTENT("q"),
        CLICKED_UPDATED_CREATOR_EDUCATION_CONTENT("r"),
        SEEN_MAGIC_ASSISTANT_FEATURE("o"),
        SEEN_WHATS_NEW_IN_PRO("u"),
        SEEN_POST_PUBLISH_DIALOG("v");

        companion object {
            @JvmStatic
            @JsonCreator
            fun fromValue(value: String): DynamicActionType {
                // The match is written out by hand instead of derived from value, so adding a
                // constant also needs a branch here; without one, the constant serialises but
                // cannot be read back and throws.
                return when (value) {
                    "A" -> SEEN_FEEDBACK_FORM
                    "C" -> USED_EDITOR_SHARE_FLYOUT
                    "D" -> INTERACTED_PRO_BADGE
                    "E" -> ACTIONED_PRO_FEATURES_ONBOARDING
                    "F" -> ACTIONED_EXPLORE_PRO_CARD
                    "G" -> USED_COMMENTING_FEATURES
                    "H" -> SEEN_PRO_TIP
                    "I" -> ACTIONED_PRO_TIP_CTA
                    "J" -> DISMISSED_PRO_TIP
                    "K" -> SEEN_ASSISTANT_RECOMMENDED_CONTENTS
                    "L" -> SEEN_PUBLISH_SUCCESS_PANEL_MILESTONE
                    "M" -> SEEN_SHARE_FLYOUT
                    "N" -> SEEN_BLANK_CANVAS_ONBOARDING
                    "O" -> ACTIONED_PRO_TAB_CAROUSEL_CARD
                    "P" -> ACTIONED_LEARN_AND_PLAY_CARD
                    "Q" -> SEEN_ONBOARDING_WELCOME_BANNER_BY_DOCTYPES
                    "R" -> SEEN_HIGH_VELOCITY_CLIENT
                    "S" -> SEEN_HIGH_VELOCITY_TOOLTIP
                    "T" -> SEEN_UNDO_CANCELLATION_DIALOG
                    "U" -> CLICKED_UNDO_CANCELLATION_DIALOG_CTA
                    "V" -> COMPLETED_NEXT_DESIGN_ACTION
                    "W" -> SKIPPED_NEXT_DESIGN_ACTION
                    "X" -> SEEN_NEXT_DESIGN_ACTION_COMPLETE_ANIMATION
                    "a" -> SEEN_PRIVATE_LINK_COPIED_TOOLTIP
                    "c" -> SEEN_BRAND_HUB_ONBOARDING_BANNER
                    "d" -> SEEN_TRY_THIS_TOOL_POST_PUBLISH_MESSAGE
                    "e" -> CLICKED_TRY_THIS_TOOL_POST_PUBLISH_MESSAGE
                    "f" -> DISMISSED_UNDO_CANCELLATION_BANNER
                    "g" -> DISMISSED_PRINT_PRO_UPSELL_BANNER
                    "h" -> SEEN_HIGH_VELOCITY_BRAND_HUB_ONBOARDING_BANNER
                    "i" -> DISMISSED_CREATOR_CMS_ALERT
                    "j" -> SEEN_DESIGN_PACKS_V2_POST_PUBLISH_MESSAGE
                    "k" -> CLICKED_DESIGN_PACKS_V2_POST_PUBLISH_MESSAGE
                    "o" -> SEEN_MAGIC_ASSISTANT_FEATURE
                    "p" -> CLICKED_MAGIC_DESIGN_BANNER
                    "q" -> CLICKED_NEW_CREATOR_EDUCATION_CONTENT
                    "r" -> CLICKED_UPDATED_CREATOR_EDUCATION_CONTENT
                    "s" -> RESERVED__TEST_DYNAMIC_ACTION
                    "t" -> RESERVED__TEST_UNPRODUCIBLE_DYNAMIC_ACTION
                    "u" -> SEEN_WHATS_NEW_IN_PRO
                    "v" -> SEEN_POST_PUBLISH_DIALOG
                    else -> throw IllegalArgumentException("unknown DynamicActionType value: $value")
                }
            }
        }
    }

    /**
     * Uses the same one-character code scheme as DynamicActionType, and its codes are read
     * independently, so "A" here does not clash with SEEN_FEEDBACK_FORM.
     */
    enum class ActionComponent(@get:JsonValue val value: String) {
        TIMESTAMP_METADATA("A");

        companion object {
            @JvmStatic
            @JsonCreator
            fun fromValue(value: String): ActionComponent {
                // Holds the same rule as DynamicActionType: every new constant needs a matching
                // branch, or reading its code back fails.
                return when (value) {
                    "A" -> TIMESTAMP_METADATA
                    else -> throw IllegalArgumentException("unknown ActionComponent value: $value")
                }
            }
        }
    }
}
