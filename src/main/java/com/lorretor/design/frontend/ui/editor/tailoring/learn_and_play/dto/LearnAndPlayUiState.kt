package com.lorretor.design.frontend.ui.editor.tailoring.learn_and_play.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The constructor is private and copy shares its visibility, so instances come only from fromJson,
 * invoke or copySafe.
 */
@ConsistentCopyVisibility
data class LearnAndPlayUiState private constructor(
    @get:JsonProperty(value = "A")
    val exercise: LearnAndPlayExercises?,
) {
    companion object {
        /**
         * JsonCreator makes Jackson build instances through this factory, since it cannot reach
         * the private constructor; a missing "A" yields a null exercise.
         */
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty(value = "A")
            exercise: LearnAndPlayExercises?,
        ): LearnAndPlayUiState = LearnAndPlayUiState(exercise)

        /**
         * Lets callers write LearnAndPlayUiState() for the state with no exercise, which is null
         * by default.
         */
        operator fun invoke(
            exercise: LearnAndPlayExercises? = null,
        ): LearnAndPlayUiState = LearnAndPlayUiState(exercise)
    }

    fun copySafe(
        exercise: LearnAndPlayExercises? = this.exercise,
    ): LearnAndPlayUiState = copy(exercise = exercise)
}
