package com.lorretor.design.frontend.ui.editor.tailoring.feature_action_exercise.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

@ConsistentCopyVisibility
data class FeatureActionExerciseUiState private constructor(
    @get:JsonProperty("A") val exercise: FeatureActionExercise?
) {

    /**
     * exercise defaults to the current value; pass null to clear it.
     */
    fun copySafe(
        exercise: FeatureActionExercise? = this.exercise
    ): FeatureActionExerciseUiState = copy(exercise)

    companion object {
        // Entry point for Jackson; an absent "A" gives a null exercise.
        @JsonCreator
        @JvmStatic
        fun fromJson(
            @JsonProperty("A") exercise: FeatureActionExercise?
        ): FeatureActionExerciseUiState = FeatureActionExerciseUiState(exercise)

        operator fun invoke(
            exercise: FeatureActionExercise? = null
        ): FeatureActionExerciseUiState = FeatureActionExerciseUiState(exercise)
    }
}
