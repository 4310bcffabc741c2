package com.lorretor.interaction.dto

/**
 * Outer holder that groups the interaction DTO types under one name. It carries no state of its
 * own.
 */
class InteractionProto {

/**
 * User brand actions, each carried on the wire as a one-character code rather than its name. The
 * codes are not assigned in declaration order, so a new constant needs a code that is checked
 * against all existing ones, not just the last one.
 */
enum class UserBrandActionType {
    /**
     * Reserved for testing.
     */
    RESERVED__TEST_USER_BRAND_ACTION,
    /**
     * Reserved for testing.
     */
    RESERVED__TEST_UNPRODUCIBLE_USER_BRAND_ACTION,
    /**
     * A user interacted with a Solo-to-Team change dialog.
     */
    SEEN_SOLO_TEAM_CHANGE_DIALOG,
    /**
     * A user interacted with a Team-to-Team change dialog.
     */
    SEEN_TEAM_TEAM_CHANGE_DIALOG,
    /**
     * A user completed an Upgrade flow with Delayed Post Upgrade Onboarding.
     */
    COMPLETED_UPGRADE_FLOW_WITH_DELAYED_ONBOARDING,
    /**
     * A user interacted with the Welcome of the Delayed Post Upgrade Onboarding flow.
     */
    SEEN_DELAYED_POST_UPGRADE_ONBOARDING_WELCOME,
    /**
     * A user interacted with the Delayed Post Upgrade Onboarding flow.
     */
    SEEN_DELAYED_POST_UPGRADE_ONBOARDING_FLOW,
    /**
     * A user interacted with the Content Ownership Enabled notice.
     */
    SEEN_CONTENT_OWNERSHIP_ENABLED_NOTICE,
    /**
     * A user interacted with the Spring 22 Annual Upsell Promo Dialog.
     */
    SEEN_SPRING_22_ANNUAL_UPSELL_PROMO_DIALOG,
    /**
     * User clicked the share nudge CTA for inactive team members
     */
    CLICKED_INACTIVE_TEAM_MEMBER_SHARE_NUDGE_CTA,
    /**
     * User dismissed (x'd) the settings people page team benefits banner
     */
    DISMISSED_SETTINGS_PEOPLE_PAGE_TEAM_BENEFITS_BANNER,
    /**
     * User dismissed (x'd) the settings people page invite admins banner
     */
    DISMISSED_SETTINGS_PEOPLE_PAGE_INVITE_ADMINS_BANNER,
    /**
     * User interacted with a reminder callout for requests to join their team brand.
     */
    SEEN_HOMEPAGE_SIDEBAR_BRAND_MEMBERSHIP_REQUEST_REMINDER,
    /**
     * User dismissed a callout for requests to join their team brand.
     */
    DISMISSED_HOMEPAGE_SIDEBAR_BRAND_MEMBERSHIP_REQUEST_REMINDER,
    /**
     * A user dismissed a Subscription Migration Alert.
     */
    DISMISSED_SUBSCRIPTION_MIGRATION_ALERT,
    /**
     * A user interacted with a Team Learning Survey.
     */
    SEEN_TEAM_LEARNING_SURVEY,
    /**
     * A user interacted with a Group Creation Dialog.
     */
    SEEN_GROUP_CREATION_DIALOG,
    /**
     * A user interacted with a Brand Kit Setup Dialog.
     */
    SEEN_BRAND_KIT_SETUP_DIALOG,
    /**
     * A user interacted with a TrialEndedWinback Dialog.
     */
    SEEN_TEAM_TRIAL_ENDED_WINBACK_DIALOG,
    /**
     * A user interacted with a InviteeJobsToBeDone Dialog.
     */
    SEEN_INVITEE_JOBS_TO_BE_DONE_DIALOG,
    /**
     * A user completed the Invitee Jobs To Be Done Dialog.
     */
    COMPLETED_INVITEE_JOBS_TO_BE_DONE_DIALOG,
    /**
     * A user interacted with the TeamMemberWelcomeDialog.
     */
    SEEN_TEAM_MEMBER_WELCOME_DIALOG,
    /**
     * A user interacted with a BrandTemplateFlyoutTooltip.
     */
    SEEN_BRAND_TEMPLATE_FLYOUT_TOOLTIP,
    /**
     * A user dismissed the Team Feature Welcome Banner.
     */
    DISMISSED_TEAM_FEATURE_WELCOME_BANNER,
    /**
     * A user dismissed the Team Setup Tasks Banner.
     */
    DISMISSED_TEAM_SETUP_TASKS_BANNER,
    /**
     * A user clicked the Explore Apps CTA in the Team Setup Tasks Banner.
     */
    CLICKED_TEAM_SETUP_TASKS_BANNER_EXPLORE_APP,
    /**
     * A user has seen the ConfigurableNudgeOnloadDialog.
     */
    SEEN_CONFIGURABLE_NUDGE_ONLOAD_DIALOG,
    /**
     * A user has generated their onboarding lesson.
     */
    GENERATED_ONBOARDING_LESSON,
    /**
     * A user has seen the onboarding lesson tooltip.
     */
    SEEN_ONBOARDING_LESSON_TOOLTIP,
    /**
     * A user has seen the GroupApprovalsOnboardingTooltip.
     */
    SEEN_ADMIN_GROUP_APPROVALS_ONBOARDING_TOOLTIP,
    /**
     * A user has seen the MembersGetApprovalWithMultipleApproversTooltip.
     */
    SEEN_MEMBERS_GET_APPROVAL_WITH_MULTIPLE_APPROVERS_TOOLTIP,
    /**
     * A user has seen the MembersGetApprovalWithGroupApprovalTooltip.
     */
    SEEN_MEMBERS_GET_APPROVAL_WITH_GROUP_APPROVAL_TOOLTIP,
    /**
     * A user has dismissed the Share Brand Template With Organization dialog.
     */
    DISMISSED_SHARE_BRAND_TEMPLATE_WITH_ORGANIZATION_DIALOG,
    /**
     * A user has dismissed the Share Brand Kit With Organization dialog.
     */
    DISMISSED_SHARE_BRAND_KIT_WITH_ORGANIZATION_DIALOG,
    /**
     * The semicolon ends the constant list so the companion object and the value property can
     * follow. Constants must be declared above it.
     */
    ;

    /**
     * fromValue and value are inverse mappings and must stay in step. Every code returned by value
     * needs a matching branch in fromValue, and no two constants may share a code, or reading back
     * would return the wrong constant.
     */
    companion object {

        /**
         * Jackson calls this to turn a wire string back into a constant. Matching is exact and
         * case-sensitive: "f" is a known code and "F" is not. Any string not listed, including the
         * empty string, falls to the else branch and throws IllegalArgumentException, which
         * Jackson reports as a deserialization failure rather than returning null.
         */
        @kotlin.jvm.JvmStatic
        @com.fasterxml.jackson.annotation.JsonCreator
        fun fromValue(`value`: kotlin.String): com.lorretor.interaction.dto.InteractionProto.UserBrandActionType = 
                when(value) {
            "X" -> 
                    com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.RESERVED__TEST_USER_BRAND_ACTION
            "Y" -> 
                    com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.RESERVED__TEST_UNPRODUCIBLE_USER_BRAND_ACTION
            "B" -> 
                    com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.SEEN_SOLO_TEAM_CHANGE_DIALOG
            "C" -> 
                    com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.SEEN_TEAM_TEAM_CHANGE_DIALOG
            "N" -> 
                    com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.COMPLETED_UPGRADE_FLOW_WITH_DELAYED_ONBOARDING
            "O" -> 
                    com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.SEEN_DELAYED_POST_UPGRADE_ONBOARDING_WELCOME
            "P" -> 
                    com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.SEEN_DELAYED_POST_UPGRADE_ONBOARDING_FLOW
            "D" -> 
                    com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.SEEN_CONTENT_OWNERSHIP_ENABLED_NOTICE
            "E" -> 
                    com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.SEEN_SPRING_22_ANNUAL_UPSELL_PROMO_DIALOG
            "G" -> 
                    com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.CLICKED_INACTIVE_TEAM_MEMBER_SHARE_NUDGE_CTA
            "H" -> 
                    com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.DISMISSED_SETTINGS_PEOPLE_PAGE_TEAM_BENEFITS_BANNER
            "U" -> 
                    com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.DISMISSED_SETTINGS_PEOPLE_PAGE_INVITE_ADMINS_BANNER
            "I" -> 
                    com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.SEEN_HOMEPAGE_SIDEBAR_BRAND_MEMBERSHIP_REQUEST_REMINDER
            "J" -> 
                    com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.DISMISSED_HOMEPAGE_SIDEBAR_BRAND_MEMBERSHIP_REQUEST_REMINDER
            "K" -> 
                    com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.DISMISSED_SUBSCRIPTION_MIGRATION_ALERT
            "L" -> 
                    com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.SEEN_TEAM_LEARNING_SURVEY
            "M" -> 
                    com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.SEEN_GROUP_CREATION_DIALOG
            "Q" -> 
                    com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.SEEN_BRAND_KIT_SETUP_DIALOG
            "R" -> 
                    com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.SEEN_TEAM_TRIAL_ENDED_WINBACK_DIALOG
            "S" -> 
                    com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.SEEN_INVITEE_JOBS_TO_BE_DONE_DIALOG
            "T" -> 
                    com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.COMPLETED_INVITEE_JOBS_TO_BE_DONE_DIALOG
            "V" -> 
                    com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.SEEN_TEAM_MEMBER_WELCOME_DIALOG
            "W" -> 
                    com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.SEEN_BRAND_TEMPLATE_FLYOUT_TOOLTIP
            "Z" -> 
                    com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.DISMISSED_TEAM_FEATURE_WELCOME_BANNER
            "f" -> 
                    com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.DISMISSED_TEAM_SETUP_TASKS_BANNER
            "g" -> 
                    com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.CLICKED_TEAM_SETUP_TASKS_BANNER_EXPLORE_APP
            "b" -> 
                    com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.SEEN_CONFIGURABLE_NUDGE_ONLOAD_DIALOG
            "a" -> 
                    com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.GENERATED_ONBOARDING_LESSON
            "c" -> 
                    com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.SEEN_ONBOARDING_LESSON_TOOLTIP
            "e" -> 
                    com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.SEEN_ADMIN_GROUP_APPROVALS_ONBOARDING_TOOLTIP
            "h" -> 
                    com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.SEEN_MEMBERS_GET_APPROVAL_WITH_MULTIPLE_APPROVERS_TOOLTIP
            "d" -> 
                    com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.SEEN_MEMBERS_GET_APPROVAL_WITH_GROUP_APPROVAL_TOOLTIP
            "i" -> 
                    com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.DISMISSED_SHARE_BRAND_TEMPLATE_WITH_ORGANIZATION_DIALOG
            "j" -> 
                    com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.DISMISSED_SHARE_BRAND_KIT_WITH_ORGANIZATION_DIALOG
            else -> throw java.lang.IllegalArgumentException("unknown UserBrandActionType value: ${value}")
        }
    }

    /**
     * Jackson writes this code instead of the constant name, so renaming or reordering constants
     * leaves the wire format unchanged. Changing a code here breaks reading of anything already
     * stored or sent with the old code.
     */
    @get:com.fasterxml.jackson.annotation.JsonValue
    val `value`: kotlin.String
        get() = when(this) {
            // This when has no else, so the compiler rejects a new constant until it is given a
            // code here. fromValue has an else branch, so a code missing there still compiles but
            // fails the round trip at runtime.
            com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.RESERVED__TEST_USER_BRAND_ACTION
            -> "X"
            // Test-only constant. It still needs a unique code so that it survives a serialization
            // round trip.
            com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.RESERVED__TEST_UNPRODUCIBLE_USER_BRAND_ACTION
            -> "Y"
            com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.SEEN_SOLO_TEAM_CHANGE_DIALOG ->
                    "B"
            com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.SEEN_TEAM_TEAM_CHANGE_DIALOG ->
                    "C"
            com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.COMPLETED_UPGRADE_FLOW_WITH_DELAYED_ONBOARDING
            -> "N"
            com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.SEEN_DELAYED_POST_UPGRADE_ONBOARDING_WELCOME
            -> "O"
            com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.SEEN_DELAYED_POST_UPGRADE_ONBOARDING_FLOW
            -> "P"
            com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.SEEN_CONTENT_OWNERSHIP_ENABLED_NOTICE
            -> "D"
            com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.SEEN_SPRING_22_ANNUAL_UPSELL_PROMO_DIALOG
            -> "E"
            com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.CLICKED_INACTIVE_TEAM_MEMBER_SHARE_NUDGE_CTA
            -> "G"
            com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.DISMISSED_SETTINGS_PEOPLE_PAGE_TEAM_BENEFITS_BANNER
            -> "H"
            com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.DISMISSED_SETTINGS_PEOPLE_PAGE_INVITE_ADMINS_BANNER
            -> "U"
            com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.SEEN_HOMEPAGE_SIDEBAR_BRAND_MEMBERSHIP_REQUEST_REMINDER
            -> "I"
            com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.DISMISSED_HOMEPAGE_SIDEBAR_BRAND_MEMBERSHIP_REQUEST_REMINDER
            -> "J"
            com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.DISMISSED_SUBSCRIPTION_MIGRATION_ALERT
            -> "K"
            com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.SEEN_TEAM_LEARNING_SURVEY ->
                    "L"
            com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.SEEN_GROUP_CREATION_DIALOG ->
                    "M"
            com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.SEEN_BRAND_KIT_SETUP_DIALOG ->
                    "Q"
            com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.SEEN_TEAM_TRIAL_ENDED_WINBACK_DIALOG
            -> "R"
            com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.SEEN_INVITEE_JOBS_TO_BE_DONE_DIALOG
            -> "S"
            com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.COMPLETED_INVITEE_JOBS_TO_BE_DONE_DIALOG
            -> "T"
            com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.SEEN_TEAM_MEMBER_WELCOME_DIALOG
            -> "V"
            com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.SEEN_BRAND_TEMPLATE_FLYOUT_TOOLTIP
            -> "W"
            com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.DISMISSED_TEAM_FEATURE_WELCOME_BANNER
            -> "Z"
            // Lower-case codes are distinct from upper-case ones. For example, "f" here must not
            // be confused with an upper-case "F".
            com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.DISMISSED_TEAM_SETUP_TASKS_BANNER
            -> "f"
            com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.CLICKED_TEAM_SETUP_TASKS_BANNER_EXPLORE_APP
            -> "g"
            com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.SEEN_CONFIGURABLE_NUDGE_ONLOAD_DIALOG
            -> "b"
            com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.GENERATED_ONBOARDING_LESSON ->
                    "a"
            com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.SEEN_ONBOARDING_LESSON_TOOLTIP
            -> "c"
            com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.SEEN_ADMIN_GROUP_APPROVALS_ONBOARDING_TOOLTIP
            -> "e"
            // "h" is declared before "d" in this list, so the codes cannot be inferred from
            // position. They must be read from this mapping.
            com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.SEEN_MEMBERS_GET_APPROVAL_WITH_MULTIPLE_APPROVERS_TOOLTIP
            -> "h"
            // This must mirror the "d" branch in fromValue. Swapping it with the "h" constant
            // above would silently exchange the two tooltips when data is read back.
            com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.SEEN_MEMBERS_GET_APPROVAL_WITH_GROUP_APPROVAL_TOOLTIP
            -> "d"
            com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.DISMISSED_SHARE_BRAND_TEMPLATE_WITH_ORGANIZATION_DIALOG
            -> "i"
            // When adding a constant after this one, add its branch here and in fromValue
            // together, using a code that neither mapping already uses.
            com.lorretor.interaction.dto.InteractionProto.UserBrandActionType.DISMISSED_SHARE_BRAND_KIT_WITH_ORGANIZATION_DIALOG
            -> "j"
    }
}
}
