package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Jackson picks the subtype from the "A?" property: "A" reads a DocumentBlueprintConfigProto, "B"
 * a BrandBlueprintConfigProto. Renaming either tag makes stored JSON unreadable.
 */
@JsonTypeInfo(
  use = JsonTypeInfo.Id.NAME,
  include = JsonTypeInfo.As.PROPERTY,
  property = "A?",
)
@JsonSubTypes(
  JsonSubTypes.Type(
    name = "A",
    value = BlueprintConfigProto.DocumentBlueprintConfigProto::class,
  ),
  JsonSubTypes.Type(
    name = "B",
    value = BlueprintConfigProto.BrandBlueprintConfigProto::class,
  ),
)
/**
 * The type field is ignored by Jackson, so the subtype is carried only by the "A?" tag and never
 * by a serialized type value.
 */
sealed class BlueprintConfigProto(
  @field:JsonIgnore
  val type: Type,
  open val variableAspects: DocumentContentPageProto.UnlockedAspectsProto,
) {

  /**
   * Both subtypes write variableAspects as "C" but the blueprint id under different keys, "D" here
   * and "E" for brand configs.
   */
  data class DocumentBlueprintConfigProto private constructor(
    @get:JsonProperty("C")
    override val variableAspects: DocumentContentPageProto.UnlockedAspectsProto,
    @get:JsonProperty("D")
    val blueprintId: String,
  ) : BlueprintConfigProto(
      type = Type.DOCUMENT,
      variableAspects = variableAspects,
    ) {
    /**
     * Builds new instances through the data-class copy, so callers can change fields without
     * reaching the private constructor.
     */
    fun copySafe(
      variableAspects: DocumentContentPageProto.UnlockedAspectsProto = this.variableAspects,
      blueprintId: String = this.blueprintId,
    ): DocumentBlueprintConfigProto = copy(
      variableAspects = variableAspects,
      blueprintId = blueprintId,
    )
    companion object {
      // Lets callers write DocumentBlueprintConfigProto(...) even though the constructor is
      // private.
      operator fun invoke(
        variableAspects: DocumentContentPageProto.UnlockedAspectsProto,
        blueprintId: String,
      ): DocumentBlueprintConfigProto = DocumentBlueprintConfigProto(
        variableAspects = variableAspects,
        blueprintId = blueprintId,
      )

      // Jackson deserializes through this factory, matching keys "C" and "D" to the constructor
      // arguments.
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("C")
        variableAspects: DocumentContentPageProto.UnlockedAspectsProto,
        @JsonProperty("D")
        blueprintId: String,
      ): DocumentBlueprintConfigProto = DocumentBlueprintConfigProto(
        variableAspects = variableAspects,
        blueprintId = blueprintId,
      )
    }
  }

  /**
   * Same shape as the document variant, except the blueprint id is keyed "E".
   */
  data class BrandBlueprintConfigProto private constructor(
    @get:JsonProperty("C")
    override val variableAspects: DocumentContentPageProto.UnlockedAspectsProto,
    @get:JsonProperty("E")
    val blueprintId: String,
  ) : BlueprintConfigProto(
      type = Type.BRAND,
      variableAspects = variableAspects,
    ) {
    fun copySafe(
      variableAspects: DocumentContentPageProto.UnlockedAspectsProto = this.variableAspects,
      blueprintId: String = this.blueprintId,
    ): BrandBlueprintConfigProto = copy(
      variableAspects = variableAspects,
      blueprintId = blueprintId,
    )
    companion object {
      operator fun invoke(
        variableAspects: DocumentContentPageProto.UnlockedAspectsProto,
        blueprintId: String,
      ): BrandBlueprintConfigProto = BrandBlueprintConfigProto(
        variableAspects = variableAspects,
        blueprintId = blueprintId,
      )

      // Jackson deserializes through this factory, matching keys "C" and "E".
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("C")
        variableAspects: DocumentContentPageProto.UnlockedAspectsProto,
        @JsonProperty("E")
        blueprintId: String,
      ): BrandBlueprintConfigProto = BrandBlueprintConfigProto(
        variableAspects = variableAspects,
        blueprintId = blueprintId,
      )
    }
  }

  /**
   * Set by each subtype's constructor, never read from JSON.
   */
  enum class Type {
    DOCUMENT,
    BRAND,
  }
}
