package com.lorretor.media.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import kotlin.jvm.JvmStatic

/** Message for the transformation restrictions. */
@ConsistentCopyVisibility
data class TransformationRestrictions private constructor(
    /** Whether the media may be edited with AI effects. */
    @get:JsonProperty("A")
    val aiEditable: Boolean?,
    /** Whether the media may be flipped. */
    @get:JsonProperty("B")
    val flippable: Boolean?,
    /** Whether recoloring is disabled for this media. */
    @get:JsonProperty("C")
    val disableRecolorable: Boolean?,
) {
    /**
     * Same fields as the generated copy, exposed publicly because the private constructor keeps
     * copy() private under ConsistentCopyVisibility.
     */
    fun copySafe(
        aiEditable: Boolean? = this.aiEditable,
        flippable: Boolean? = this.flippable,
        disableRecolorable: Boolean? = this.disableRecolorable,
    ): TransformationRestrictions = copy(aiEditable, flippable, disableRecolorable)

    companion object {
        // Jackson builds instances through this factory using the short wire keys A, B, C; absent
        // keys stay null.
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") aiEditable: Boolean?,
            @JsonProperty("B") flippable: Boolean?,
            @JsonProperty("C") disableRecolorable: Boolean?,
        ): TransformationRestrictions = TransformationRestrictions(aiEditable, flippable, disableRecolorable)

        // Lets callers write TransformationRestrictions(...) despite the private constructor;
        // every omitted field is null, meaning unset.
        operator fun invoke(
            aiEditable: Boolean? = null,
            flippable: Boolean? = null,
            disableRecolorable: Boolean? = null,
        ): TransformationRestrictions = TransformationRestrictions(aiEditable, flippable, disableRecolorable)
    }
}
