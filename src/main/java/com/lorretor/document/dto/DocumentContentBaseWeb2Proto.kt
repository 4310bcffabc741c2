/*
 * Declares immutable document-content value types that Jackson reads and writes under short
 * single-letter keys: boxes, points, references, alt text, bindings, an app config and a loop
 * mode. Each class keeps its constructor private. Jackson enters through the companion's
 * @JsonCreator fromJson, Kotlin callers go through the companion invoke, and copySafe derives
 * changed copies. ResourceRefProto is polymorphic: it picks its subtype from a type property and
 * then checks that property again once the subtype is chosen.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

class DocumentContentBaseWeb2Proto {
data class AltTextProto private constructor(
    @get:JsonProperty("A")
    val text: String,
    @get:JsonProperty("B")
    val decorative: Boolean
) {
    // The text itself is left out.
    override fun toString(): String {
        // For example, AltTextProto("x", true) prints AltTextProto{decorative=true}.
        return StringBuilder(AltTextProto::class.java.simpleName)
            .append("{")
            .append("decorative=$decorative")
            .append("}")
            .toString()
    }
    fun copySafe(text: String = this.text, decorative: Boolean = this.decorative): AltTextProto =
        copy(text, decorative)

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") text: String,
            @JsonProperty("B") decorative: Boolean
        ): AltTextProto = AltTextProto(text, decorative)

        // decorative defaults to false here, whereas the JSON path takes whatever B holds.
        operator fun invoke(text: String, decorative: Boolean = false): AltTextProto =
            AltTextProto(text, decorative)
    }
}
/**
 * Wraps a single variable name under key A; fromJson and invoke both take it as given.
 */
data class VariableBindingProto private constructor(
    @get:JsonProperty("A")
    val variable: String
) {
    fun copySafe(variable: String = this.variable): VariableBindingProto =
        copy(variable)

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty("A") variable: String): VariableBindingProto =
            VariableBindingProto(variable)

        operator fun invoke(variable: String): VariableBindingProto =
            VariableBindingProto(variable)
    }
}
data class AppConfigProto private constructor(
    @get:JsonProperty("A")
    val app: RefProto,
    @get:JsonProperty("B")
    val atomicData: Map<String, String>
) {
    fun copySafe(app: RefProto = this.app, atomicData: Map<String, String> = this.atomicData): AppConfigProto =
        copy(app, atomicData)

    companion object {
        // An absent or null B is read as an empty map, so atomicData is never null after a JSON
        // read; {"A":{"A":"x","B":1}} gives an app config with no entries.
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") app: RefProto,
            @JsonProperty("B") atomicData: Map<String, String>?
        ): AppConfigProto = AppConfigProto(app, atomicData ?: emptyMap())

        operator fun invoke(app: RefProto, atomicData: Map<String, String> = emptyMap()): AppConfigProto =
            AppConfigProto(app, atomicData)
    }
}
/**
 * A stateless singleton with no fields to read or write.
 */
object UnitProto
/**
 * Keys are A for top, B for left, D for width and C for height, so width and height sit under the
 * opposite letters from AlignedBox2Proto; converting between the two must go by field, not by key.
 */
data class AlignedBoxProto private constructor(
    @get:JsonProperty("A")
    val top: Double,
    @get:JsonProperty("B")
    val left: Double,
    @get:JsonProperty("D")
    val width: Double,
    @get:JsonProperty("C")
    val height: Double
) {
    fun copySafe(
        top: Double = this.top,
        left: Double = this.left,
        width: Double = this.width,
        height: Double = this.height
    ): AlignedBoxProto =
        copy(top, left, width, height)

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") top: Double,
            @JsonProperty("B") left: Double,
            @JsonProperty("D") width: Double,
            @JsonProperty("C") height: Double
        ): AlignedBoxProto = AlignedBoxProto(top, left, width, height)

        operator fun invoke(top: Double, left: Double, width: Double, height: Double): AlignedBoxProto =
            AlignedBoxProto(top, left, width, height)
    }
}
/**
 * Holds the same four fields as AlignedBoxProto, keyed in order A to D as top, left, width and
 * height.
 */
data class AlignedBox2Proto private constructor(
    @get:JsonProperty("A")
    val top: Double,
    @get:JsonProperty("B")
    val left: Double,
    @get:JsonProperty("C")
    val width: Double,
    @get:JsonProperty("D")
    val height: Double
) {
    fun copySafe(
        top: Double = this.top,
        left: Double = this.left,
        width: Double = this.width,
        height: Double = this.height
    ): AlignedBox2Proto =
        copy(top, left, width, height)

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") top: Double,
            @JsonProperty("B") left: Double,
            @JsonProperty("C") width: Double,
            @JsonProperty("D") height: Double
        ): AlignedBox2Proto = AlignedBox2Proto(top, left, width, height)

        operator fun invoke(top: Double, left: Double, width: Double, height: Double): AlignedBox2Proto =
            AlignedBox2Proto(top, left, width, height)
    }
}
/**
 * Written as a letter code rather than the constant name: NONE as A, REPEAT as B.
 */
enum class LoopMode {
    NONE,
    REPEAT;


    @get:JsonValue
    val value: String
        get() =
            when (this) {
                NONE -> "A"
                REPEAT -> "B"
            }


    companion object {
        /**
         * Inverts value: "B" gives REPEAT, and any code other than A or B throws
         * IllegalArgumentException.
         */
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): LoopMode =
            when (value) {
                "A" -> NONE
                "B" -> REPEAT
                else -> throw IllegalArgumentException("unknown LoopMode value: $value")
            }
    }
}
/**
 * The subtype comes from property A?, with d for ResolvedRefProto and e for UnresolvedRefProto,
 * and with no usable type id Jackson falls back to ResolvedRefProto. Because visible is true, the
 * id is also handed to the chosen subtype's A? setter, which throws unless the id matches that
 * subtype, so the fallback does not accept a foreign id. Example: {"A?":"e","C":"t"} reads as
 * UnresolvedRefProto("t").
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "A?",
    defaultImpl = ResourceRefProto.ResolvedRefProto::class,
    visible = true
)
@JsonSubTypes(
    JsonSubTypes.Type(value = ResourceRefProto.ResolvedRefProto::class, name = "d"),
    JsonSubTypes.Type(value = ResourceRefProto.UnresolvedRefProto::class, name = "e")
)
/**
 * type is ignored by Jackson and fixed by each subtype, so callers can branch on it without a type
 * check.
 */
sealed class ResourceRefProto(@JsonIgnore val type: Type) {
    enum class Type {
        RESOLVED,
        UNRESOLVED
    }

    /**
     * Carries the same id and version as RefProto, under the same keys A and B, plus the RESOLVED
     * tag.
     */
    data class ResolvedRefProto private constructor(
        @get:JsonProperty("A")
        val id: String,
        @get:JsonProperty("B")
        val version: Int
    ) : ResourceRefProto(Type.RESOLVED) {
        fun copySafe(id: String = this.id, version: Int = this.version): ResolvedRefProto =
            copy(id, version)

        // Rejects a type id that does not belong to this subtype.
        @JsonProperty("A?")
        fun validateDiscriminatorValue(value: String) {
            if (value != "d") throw IllegalArgumentException("Invalid type id '$value' as a subtype of ResourceRefProto")
        }

        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A") id: String,
                @JsonProperty("B") version: Int
            ): ResolvedRefProto = ResolvedRefProto(id, version)

            operator fun invoke(id: String, version: Int): ResolvedRefProto =
                ResolvedRefProto(id, version)
        }
    }

    /**
     * Holds only a token, under key C, and no id or version.
     */
    data class UnresolvedRefProto private constructor(
        @get:JsonProperty("C")
        val token: String
    ) : ResourceRefProto(Type.UNRESOLVED) {
        fun copySafe(token: String = this.token): UnresolvedRefProto =
            copy(token)

        // Rejects a type id that does not belong to this subtype.
        @JsonProperty("A?")
        fun validateDiscriminatorValue(value: String) {
            if (value != "e") throw IllegalArgumentException("Invalid type id '$value' as a subtype of ResourceRefProto")
        }

        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson(@JsonProperty("C") token: String): UnresolvedRefProto =
                UnresolvedRefProto(token)

            operator fun invoke(token: String): UnresolvedRefProto =
                UnresolvedRefProto(token)
        }
    }
}
/**
 * Holds only two coordinates, top under A and left under B, in the same order as the boxes' first
 * two fields.
 */
data class PointProto private constructor(
    @get:JsonProperty("A")
    val top: Double,
    @get:JsonProperty("B")
    val left: Double
) {
    fun copySafe(top: Double = this.top, left: Double = this.left): PointProto =
        copy(top, left)

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") top: Double,
            @JsonProperty("B") left: Double
        ): PointProto = PointProto(top, left)

        operator fun invoke(top: Double, left: Double): PointProto =
            PointProto(top, left)
    }
}
/**
 * A plain reference without a type property; AppConfigProto holds one as its app field.
 */
data class RefProto private constructor(
    @get:JsonProperty("A")
    val id: String,
    @get:JsonProperty("B")
    val version: Int
) {
    fun copySafe(id: String = this.id, version: Int = this.version): RefProto =
        copy(id, version)

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") id: String,
            @JsonProperty("B") version: Int
        ): RefProto = RefProto(id, version)

        operator fun invoke(id: String, version: Int): RefProto =
            RefProto(id, version)
    }
}
}
