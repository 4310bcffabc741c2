/*
 * Holds the state of a feature-action exercise screen as JSON-serializable types nested in one
 * outer class. FeatureActionExercise is a sealed hierarchy whose only variant is the data-free
 * AdvancedAnimations object. FeatureActionExerciseUiState wraps an optional exercise behind a
 * private constructor, so code creates it with invoke or fromJson and changes it with copySafe.
 */
package com.lorretor.design.frontend.ui.editor.tailoring.feature_action_exercise.dto

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class FeatureActionExerciseUiStateProto {
/**
 * In JSON the variant shows as the key "A?" set to "y"; the enum type field is left out.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "A?", include = JsonTypeInfo.As.PROPERTY)
@JsonSubTypes(
    *[
        JsonSubTypes.Type(FeatureActionExercise.AdvancedAnimations::class, name = "y")
    ]
)
sealed class FeatureActionExercise(
    @field:JsonIgnore val type: Type
) {
    enum class Type {
        ADVANCED_ANIMATIONS
    }

    object AdvancedAnimations : FeatureActionExercise(Type.ADVANCED_ANIMATIONS)
}
/**
 * The generated copy becomes private here, so copySafe is the public way to replace the exercise.
 */
@ConsistentCopyVisibility
data class FeatureActionExerciseUiState private constructor(
    @get:JsonProperty("A") val exercise: FeatureActionExercise?
) {

    fun copySafe(
        exercise: FeatureActionExercise? = this.exercise
    ): FeatureActionExerciseUiState = copy(exercise)

    companion object {
        // Jackson builds the state from key "A"; if the key is missing, exercise is null.
        @JsonCreator
        @JvmStatic
        fun fromJson(
            @JsonProperty("A") exercise: FeatureActionExercise?
        ): FeatureActionExerciseUiState = FeatureActionExerciseUiState(exercise)

        // Calling FeatureActionExerciseUiState() with no argument gives a state with no exercise
        // selected.
        operator fun invoke(
            exercise: FeatureActionExercise? = null
        ): FeatureActionExerciseUiState = FeatureActionExerciseUiState(exercise)
    }
}
}
