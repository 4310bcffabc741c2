package com.lorretor.document.dto

import com.lorretor.document.dto.DocumentContentChartProto.ChartNumericLinearScaleSpacingProto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Specifies a scale for a chart axes.
 */
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.NAME, property = "A?")
@JsonSubTypes(
    JsonSubTypes.Type(ChartScaleProto.ChartNumericLinearScaleProto::class, name = "A"),
    JsonSubTypes.Type(ChartScaleProto.ChartCategoricalScaleProto::class, name = "B"),
    JsonSubTypes.Type(ChartScaleProto.ChartNumericBinScaleProto::class, name = "C"),
    JsonSubTypes.Type(ChartScaleProto.ChartDateLinearScaleProto::class, name = "D"),
)
/**
 * Jackson picks the subtype from the property named "A?", whose value is A to D. The type field is
 * JsonIgnore so it is not written next to that tag. The private constructor limits subclasses to
 * the ones declared here. The three objects carry no fields, so their JSON holds only the tag.
 */
public sealed class ChartScaleProto private constructor(
  @field:JsonIgnore
  public val type: Type,
) {
  /**
   * Specifies a (continuous) linear scale for the chart axes, where numeric values are
   * spaced out evenly.
   */
  @ConsistentCopyVisibility
  public data class ChartNumericLinearScaleProto private constructor(
    @get:JsonProperty("e")
    public val min: Double?,
    @get:JsonProperty("f")
    public val max: Double?,
    @get:JsonProperty("g")
    public val spacing: ChartNumericLinearScaleSpacingProto,
  ) : ChartScaleProto(Type.NUMERIC_LINEAR) {
    /**
     * Works around the private copy. Passing null for min or max clears that bound.
     */
    public fun copySafe(
      min: Double? = this.min,
      max: Double? = this.max,
      spacing: ChartNumericLinearScaleSpacingProto = this.spacing,
    ): ChartNumericLinearScaleProto = copy(min, max, spacing)

    public companion object {
      // JSON keys e, f and g map to min, max and spacing. min and max are nullable, but spacing is
      // declared non-null.
      @JsonCreator
      @JvmStatic
      public fun fromJson(
        @JsonProperty("e")
        min: Double?,
        @JsonProperty("f")
        max: Double?,
        @JsonProperty("g")
        spacing: ChartNumericLinearScaleSpacingProto,
      ): ChartNumericLinearScaleProto = ChartNumericLinearScaleProto(
          min,
          max,
          spacing,
      )

      // Only spacing must be given. min and max default to null.
      public operator fun invoke(
        min: Double? = null,
        max: Double? = null,
        spacing: ChartNumericLinearScaleSpacingProto,
      ): ChartNumericLinearScaleProto = ChartNumericLinearScaleProto(
          min,
          max,
          spacing,
      )
    }
  }

  /**
   * Specifies a categorical scale, suitable for charts that do not have numeric values.
   */
  public object ChartCategoricalScaleProto : ChartScaleProto(Type.CATEGORICAL)

  /**
   * Specifies a numeric bin scale for the chart axes, where the values represent
   * intervals on a numerical scale.
   */
  public object ChartNumericBinScaleProto : ChartScaleProto(Type.NUMERIC_BIN)

  /**
   * Specifies a (continuous) linear scale for values represented as dates along the chart axes.
   */
  public object ChartDateLinearScaleProto : ChartScaleProto(Type.DATE_LINEAR)

  /**
   * Each constant matches one subtype. A new subtype needs a constant here and an entry in
   * JsonSubTypes above.
   */
  public enum class Type {
    NUMERIC_LINEAR,
    CATEGORICAL,
    NUMERIC_BIN,
    DATE_LINEAR,
  }
}
