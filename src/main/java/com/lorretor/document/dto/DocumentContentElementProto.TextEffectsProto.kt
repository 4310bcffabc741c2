/*
 * An immutable Jackson value with an effects list under "A" and integer tombstones under "B".
 * Construction goes through fromJson or invoke, since the constructor is private. Because of
 * fromJson, neither list is ever null after parsing.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

@ConsistentCopyVisibility
data class `DocumentContentElementProto$TextEffectsProto` private constructor(
    @get:JsonProperty("A") val effects: List<Any>,
    @get:JsonProperty("B") val effectTombstones: List<Int>,
) {
    companion object {
        /**
         * Missing lists are read as empty lists.
         */
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") effects: List<Any>?,
            @JsonProperty("B") effectTombstones: List<Int>?,
        ): `DocumentContentElementProto$TextEffectsProto` =
            `DocumentContentElementProto$TextEffectsProto`(effects ?: listOf(), effectTombstones ?: listOf())

        /**
         * The default arguments make a call with no arguments yield two empty lists.
         */
        operator fun invoke(
            effects: List<Any> = listOf(),
            effectTombstones: List<Int> = listOf(),
        ): `DocumentContentElementProto$TextEffectsProto` =
            `DocumentContentElementProto$TextEffectsProto`(effects, effectTombstones)
    }
    /**
     * The public copy path, since ConsistentCopyVisibility makes the generated copy private. Both
     * lists must be given.
     */
    fun copySafe(effects: List<Any>, effectTombstones: List<Int>) =
      copy(effects = effects,
      effectTombstones = effectTombstones)

    /**
     * Prints the short name TextEffectsProto instead of the backticked class name, which contains
     * a dollar sign.
     */
    override fun toString(): String =
      "TextEffectsProto(effects=$effects, effectTombstones=$effectTombstones)"
}
