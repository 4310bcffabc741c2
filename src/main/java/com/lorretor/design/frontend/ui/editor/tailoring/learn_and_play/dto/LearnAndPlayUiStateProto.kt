/*
 * Defines the JSON shape of the learn-and-play editor state: an optional exercise that is one of
 * twenty singleton objects. Jackson writes each exercise as an object that holds only its short
 * subtype name, and reads it back by looking that name up in the subtype table. The state class
 * hides its constructor. Callers build it through invoke, Jackson builds it through fromJson, and
 * changes go through copySafe, and all three end in the same private constructor.
 */
package com.lorretor.design.frontend.ui.editor.tailoring.learn_and_play.dto

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class LearnAndPlayUiStateProto {
// Each exercise is serialized as a singleton keyed by a short type name.
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
@JsonSubTypes(
    JsonSubTypes.Type(value = LearnAndPlayExercises.SuperchargedMagicWrite::class, name = "z"),
    JsonSubTypes.Type(value = LearnAndPlayExercises.MagicErase::class, name = "-"),
    JsonSubTypes.Type(value = LearnAndPlayExercises.PhotoToMockup::class, name = "5"),
    JsonSubTypes.Type(value = LearnAndPlayExercises.RemoveBackgroundFromPhoto::class, name = "_"),
    JsonSubTypes.Type(value = LearnAndPlayExercises.AdvancedAnimations::class, name = "1"),
    JsonSubTypes.Type(value = LearnAndPlayExercises.PollsAndQuizzes::class, name = "3"),
    JsonSubTypes.Type(value = LearnAndPlayExercises.AnimationLibrary::class, name = "BL"),
    JsonSubTypes.Type(value = LearnAndPlayExercises.PresentationPhotoAndVideoAnimations::class, name = "7"),
    JsonSubTypes.Type(value = LearnAndPlayExercises.NewChartTypes::class, name = "6"),
    JsonSubTypes.Type(value = LearnAndPlayExercises.NewInteractiveChartTypes::class, name = "4"),
    JsonSubTypes.Type(value = LearnAndPlayExercises.BeatSync::class, name = "BB"),
    JsonSubTypes.Type(value = LearnAndPlayExercises.RemoveBackgroundFromVideo::class, name = "BA"),
    JsonSubTypes.Type(value = LearnAndPlayExercises.VideoCaptions::class, name = "2"),
    JsonSubTypes.Type(value = LearnAndPlayExercises.WebsitePollsAndQuizzes::class, name = "8"),
    JsonSubTypes.Type(value = LearnAndPlayExercises.MagicWriteSummary::class, name = "0"),
    JsonSubTypes.Type(value = LearnAndPlayExercises.ResizeAndMagicSwitch::class, name = "9"),
    JsonSubTypes.Type(value = LearnAndPlayExercises.WhiteboardSorting::class, name = "y"),
    JsonSubTypes.Type(value = LearnAndPlayExercises.PremiumGraphics::class, name = "BM"),
    JsonSubTypes.Type(value = LearnAndPlayExercises.ReusableTemplates::class, name = "BG"),
    JsonSubTypes.Type(value = LearnAndPlayExercises.ScheduleContentPlanner::class, name = "BH"),
)
sealed class LearnAndPlayExercises(
    @field:JsonIgnore val type: Type,
) {
    // Each object passes the Type constant that matches its own name and holds no other state.
    object SuperchargedMagicWrite : LearnAndPlayExercises(Type.SUPERCHARGED_MAGIC_WRITE)
    object MagicErase : LearnAndPlayExercises(Type.MAGIC_ERASE)
    object PhotoToMockup : LearnAndPlayExercises(Type.PHOTO_TO_MOCKUP)
    object RemoveBackgroundFromPhoto : LearnAndPlayExercises(Type.REMOVE_BACKGROUND_FROM_PHOTO)
    object AdvancedAnimations : LearnAndPlayExercises(Type.ADVANCED_ANIMATIONS)
    object PollsAndQuizzes : LearnAndPlayExercises(Type.POLLS_AND_QUIZZES)
    object AnimationLibrary : LearnAndPlayExercises(Type.ANIMATION_LIBRARY)
    object PresentationPhotoAndVideoAnimations : LearnAndPlayExercises(Type.PRESENTATION_PHOTO_AND_VIDEO_ANIMATIONS)
    object NewChartTypes : LearnAndPlayExercises(Type.NEW_CHART_TYPES)
    object NewInteractiveChartTypes : LearnAndPlayExercises(Type.NEW_INTERACTIVE_CHART_TYPES)
    object BeatSync : LearnAndPlayExercises(Type.BEAT_SYNC)
    object RemoveBackgroundFromVideo : LearnAndPlayExercises(Type.REMOVE_BACKGROUND_FROM_VIDEO)
    object VideoCaptions : LearnAndPlayExercises(Type.VIDEO_CAPTIONS)
    object WebsitePollsAndQuizzes : LearnAndPlayExercises(Type.WEBSITE_POLLS_AND_QUIZZES)
    object MagicWriteSummary : LearnAndPlayExercises(Type.MAGIC_WRITE_SUMMARY)
    object ResizeAndMagicSwitch : LearnAndPlayExercises(Type.RESIZE_AND_MAGIC_SWITCH)
    object WhiteboardSorting : LearnAndPlayExercises(Type.WHITEBOARD_SORTING)
    object PremiumGraphics : LearnAndPlayExercises(Type.PREMIUM_GRAPHICS)
    object ReusableTemplates : LearnAndPlayExercises(Type.REUSABLE_TEMPLATES)
    object ScheduleContentPlanner : LearnAndPlayExercises(Type.SCHEDULE_CONTENT_PLANNER)

    // Has one constant per object, in the same order as the objects; the JSON uses the subtype
    // names above, not these constants.
    enum class Type {
        SUPERCHARGED_MAGIC_WRITE,
        MAGIC_ERASE,
        PHOTO_TO_MOCKUP,
        REMOVE_BACKGROUND_FROM_PHOTO,
        ADVANCED_ANIMATIONS,
        POLLS_AND_QUIZZES,
        ANIMATION_LIBRARY,
        PRESENTATION_PHOTO_AND_VIDEO_ANIMATIONS,
        NEW_CHART_TYPES,
        NEW_INTERACTIVE_CHART_TYPES,
        BEAT_SYNC,
        REMOVE_BACKGROUND_FROM_VIDEO,
        VIDEO_CAPTIONS,
        WEBSITE_POLLS_AND_QUIZZES,
        MAGIC_WRITE_SUMMARY,
        RESIZE_AND_MAGIC_SWITCH,
        WHITEBOARD_SORTING,
        PREMIUM_GRAPHICS,
        REUSABLE_TEMPLATES,
        SCHEDULE_CONTENT_PLANNER,
    }
}
/**
 * The constructor is private, and the annotation makes the generated copy equally private. The
 * only public ways to create or change a state are invoke and copySafe.
 */
@ConsistentCopyVisibility
data class LearnAndPlayUiState private constructor(
    @get:JsonProperty(value = "A")
    val exercise: LearnAndPlayExercises?,
) {
    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty(value = "A")
            exercise: LearnAndPlayExercises?,
        ): LearnAndPlayUiState = LearnAndPlayUiState(exercise)

        /**
         * Lets callers write LearnAndPlayUiState() for an empty state, or
         * LearnAndPlayUiState(exercise), as if they were calling the hidden constructor.
         */
        operator fun invoke(
            exercise: LearnAndPlayExercises? = null,
        ): LearnAndPlayUiState = LearnAndPlayUiState(exercise)
    }

    /**
     * Public wrapper over the private copy. Omitting the argument keeps the current exercise,
     * while passing null explicitly clears it.
     */
    fun copySafe(
        exercise: LearnAndPlayExercises? = this.exercise,
    ): LearnAndPlayUiState = copy(exercise = exercise)
}
}
