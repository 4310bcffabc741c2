package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

open class DocumentContentPageProto {
    /**
     * An anchor reference plus top/left offsets. positionMode is optional and may be null.
     */
    data class PositionedElementAnchorProto private constructor(
        @get:JsonProperty("A") val anchorRef: String,
        @get:JsonProperty("B") val top: Double,
        @get:JsonProperty("C") val left: Double,
        @get:JsonProperty("D") val positionMode: PositionMode?
    ) {
        /**
         * Each constant is written as its short code ("A" or "B"), not its name. Renaming a
         * constant is safe for the wire; changing a code is not.
         */
        enum class PositionMode(@get:JsonValue val value: String) {

            FIXED("A"),

            TOWARDS("B");

            companion object {

                @JsonCreator
                @JvmStatic
                fun fromValue(value: String): PositionMode {
                    return when (value) {
                        "A" -> FIXED
                        "B" -> TOWARDS
                        else -> throw IllegalArgumentException("unknown PositionMode value: $value")
                    }
                }
            }
        }

        /**
         * Returns a changed copy. Any argument left out keeps this instance's current value.
         */
        fun copySafe(
            anchorRef: String = this.anchorRef,
            top: Double = this.top,
            left: Double = this.left,
            positionMode: PositionMode? = this.positionMode
        ): PositionedElementAnchorProto =
            copy(
                anchorRef = anchorRef,
                top = top,
                left = left,
                positionMode = positionMode
            )
        companion object {

            // The constructor is private, so callers build instances through this with
            // constructor-like syntax. positionMode may be omitted and defaults to null.
            operator fun invoke(
                anchorRef: String,
                top: Double,
                left: Double,
                positionMode: PositionMode? = null
            ): PositionedElementAnchorProto =
                PositionedElementAnchorProto(
                    anchorRef = anchorRef,
                    top = top,
                    left = left,
                    positionMode = positionMode
                )

            // Jackson's creator for this type. It has no defaults, so an absent "D" arrives as
            // null. anchorRef is non-null, so a null or absent "A" fails at Kotlin's parameter
            // check.
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("A") anchorRef: String,
                @JsonProperty("B") top: Double,
                @JsonProperty("C") left: Double,
                @JsonProperty("D") positionMode: PositionMode?
            ): PositionedElementAnchorProto =
                PositionedElementAnchorProto(
                    anchorRef = anchorRef,
                    top = top,
                    left = left,
                    positionMode = positionMode
                )
        }
    }

    /**
     * Both bindings are optional, and either may be null, including both at once.
     */
    data class RectElementVariableReferencesProto private constructor(
        @get:JsonProperty("A") val top: DocumentContentBaseWeb2Proto.VariableBindingProto?,
        @get:JsonProperty("B") val left: DocumentContentBaseWeb2Proto.VariableBindingProto?
    ) {

        fun copySafe(
            top: DocumentContentBaseWeb2Proto.VariableBindingProto? = this.top,
            left: DocumentContentBaseWeb2Proto.VariableBindingProto? = this.left
        ): RectElementVariableReferencesProto =
            copy(
                top = top,
                left = left
            )
        companion object {

            // With no arguments this builds an instance whose bindings are both null.
            operator fun invoke(
                top: DocumentContentBaseWeb2Proto.VariableBindingProto? = null,
                left: DocumentContentBaseWeb2Proto.VariableBindingProto? = null
            ): RectElementVariableReferencesProto =
                RectElementVariableReferencesProto(
                    top = top,
                    left = left
                )

            // Absent "A" or "B" keys arrive as null, which these nullable parameters accept.
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("A") top: DocumentContentBaseWeb2Proto.VariableBindingProto?,
                @JsonProperty("B") left: DocumentContentBaseWeb2Proto.VariableBindingProto?
            ): RectElementVariableReferencesProto =
                RectElementVariableReferencesProto(
                    top = top,
                    left = left
                )
        }
    }

    /**
     * The constructor is protected and no instance is built here, so this class only serves to
     * scope the Type enum.
     */
    class ResponsiveDataValueProto protected constructor() {
        enum class Type {
            STRING,
            BOOLEAN,
            DOUBLE,
            INT32,
            LIST,
            DICT,
            REF,
            ENTITY_REF,
            FILL,
            STROKE,
            TEXT2,
            TEXT_ATTRIBUTES,
            ELEMENT
        }
    }

    /**
     * Width and height use keys "D" and "C" respectively. Any new field needs a key unused by the
     * other four.
     */
    data class ShapeElementVariableReferencesProto private constructor(
        @get:JsonProperty("A") val top: DocumentContentBaseWeb2Proto.VariableBindingProto?,
        @get:JsonProperty("B") val left: DocumentContentBaseWeb2Proto.VariableBindingProto?,
        @get:JsonProperty("D") val width: DocumentContentBaseWeb2Proto.VariableBindingProto?,
        @get:JsonProperty("C") val height: DocumentContentBaseWeb2Proto.VariableBindingProto?
    ) {

        fun copySafe(
            top: DocumentContentBaseWeb2Proto.VariableBindingProto? = this.top,
            left: DocumentContentBaseWeb2Proto.VariableBindingProto? = this.left,
            width: DocumentContentBaseWeb2Proto.VariableBindingProto? = this.width,
            height: DocumentContentBaseWeb2Proto.VariableBindingProto? = this.height
        ): ShapeElementVariableReferencesProto =
            copy(
                top = top,
                left = left,
                width = width,
                height = height
            )
        companion object {

            // Any binding left out defaults to null.
            operator fun invoke(
                top: DocumentContentBaseWeb2Proto.VariableBindingProto? = null,
                left: DocumentContentBaseWeb2Proto.VariableBindingProto? = null,
                width: DocumentContentBaseWeb2Proto.VariableBindingProto? = null,
                height: DocumentContentBaseWeb2Proto.VariableBindingProto? = null
            ): ShapeElementVariableReferencesProto =
                ShapeElementVariableReferencesProto(
                    top = top,
                    left = left,
                    width = width,
                    height = height
                )

            // The JSON keys must match the getters: width is "D" and height is "C", which is not
            // declaration order, so moving these parameters must keep each key with its field or
            // width and height swap on a round trip.
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("A") top: DocumentContentBaseWeb2Proto.VariableBindingProto?,
                @JsonProperty("B") left: DocumentContentBaseWeb2Proto.VariableBindingProto?,
                @JsonProperty("D") width: DocumentContentBaseWeb2Proto.VariableBindingProto?,
                @JsonProperty("C") height: DocumentContentBaseWeb2Proto.VariableBindingProto?
            ): ShapeElementVariableReferencesProto =
                ShapeElementVariableReferencesProto(
                    top = top,
                    left = left,
                    width = width,
                    height = height
                )
        }
    }
}
