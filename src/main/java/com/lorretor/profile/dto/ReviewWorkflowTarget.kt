package com.lorretor.profile.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class ReviewWorkflowTarget(@get:JsonValue val value: String) {
    /**
     * The letters do not follow declaration order: ONLY_SELECTED_RESOURCES is "B" and
     * ALL_EXCEPT_SELECTED_RESOURCES is "C", so reordering constants must keep them.
     */
    ALL("A"), ALL_EXCEPT_SELECTED_RESOURCES("C"), ONLY_SELECTED_RESOURCES("B");
    companion object {
        @JsonCreator
        @JvmStatic
        fun fromValue(value: String): ReviewWorkflowTarget = when (value) {
            "A" -> ReviewWorkflowTarget.ALL
            "B" -> ReviewWorkflowTarget.ONLY_SELECTED_RESOURCES
            "C" -> ReviewWorkflowTarget.ALL_EXCEPT_SELECTED_RESOURCES
            else -> throw IllegalArgumentException("unknown ReviewWorkflowTarget value: " + value)
        }
    }
}
