package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * This type only serves as a namespace for nested content-item types.
 */
class DocumentContentItemProto {

  /**
   * Every attribute is carried as a nullable String and is never parsed or checked at this point,
   * so null means the attribute is absent. The JSON keys are short codes chosen independently of
   * the property names and must stay stable for serialized data to keep reading back. The codes
   * are case-sensitive, so "A" and "a" are different fields. A new attribute needs a unique key,
   * and that key must be added in all three parameter lists in the same form.
   */
  data class PageNumberTextAttributesProto private constructor(
    @get:JsonProperty("A") val fontFamily: String?,
    @get:JsonProperty("B") val fontSize: String?,
    @get:JsonProperty("C") val fontWeight: String?,
    @get:JsonProperty("D") val fontStyle: String?,
    @get:JsonProperty("V") val fontKerning: String?,
    @get:JsonProperty("W") val fontFeatureLiga: String?,
    @get:JsonProperty("X") val fontFeatureClig: String?,
    @get:JsonProperty("Y") val fontFeatureCalt: String?,
    @get:JsonProperty("BA") val fontSizeModifier: String?,
    @get:JsonProperty("BB") val verticalAlign: String?,
    @get:JsonProperty("E") val color: String?,
    @get:JsonProperty("F") val decoration: String?,
    @get:JsonProperty("Q") val strikethrough: String?,
    @get:JsonProperty("H") val tracking: String?,
    @get:JsonProperty("I") val leading: String?,
    @get:JsonProperty("J") val direction: String?,
    @get:JsonProperty("K") val textAlign: String?,
    @get:JsonProperty("L") val listMarker: String?,
    @get:JsonProperty("M") val listLevel: String?,
    @get:JsonProperty("BC") val listNumberSet: String?,
    @get:JsonProperty("O") val headIndent: String?,
    @get:JsonProperty("a") val textTransform: String?,
    @get:JsonProperty("b") val spacing: String?
  ) {
    /**
     * fromJson and invoke share one parameter list and must be kept in sync with the constructor
     * whenever a field is added or removed.
     */
    companion object {
      /**
       * Jackson builds instances through this factory, because the primary constructor is private.
       * Each parameter's short key must match the key on the getter of the same property, or a
       * value written by serialization is read back into a different field. For example, "BA" is
       * fontSizeModifier on both sides. A key that is missing from the JSON arrives as null rather
       * than failing.
       */
      @JsonCreator
      @JvmStatic
      public fun fromJson(
        @JsonProperty("A") fontFamily: String?,
        @JsonProperty("B") fontSize: String?,
        @JsonProperty("C") fontWeight: String?,
        @JsonProperty("D") fontStyle: String?,
        @JsonProperty("V") fontKerning: String?,
        @JsonProperty("W") fontFeatureLiga: String?,
        @JsonProperty("X") fontFeatureClig: String?,
        @JsonProperty("Y") fontFeatureCalt: String?,
        @JsonProperty("BA") fontSizeModifier: String?,
        @JsonProperty("BB") verticalAlign: String?,
        @JsonProperty("E") color: String?,
        @JsonProperty("F") decoration: String?,
        @JsonProperty("Q") strikethrough: String?,
        @JsonProperty("H") tracking: String?,
        @JsonProperty("I") leading: String?,
        @JsonProperty("J") direction: String?,
        @JsonProperty("K") textAlign: String?,
        @JsonProperty("L") listMarker: String?,
        @JsonProperty("M") listLevel: String?,
        @JsonProperty("BC") listNumberSet: String?,
        @JsonProperty("O") headIndent: String?,
        @JsonProperty("a") textTransform: String?,
        @JsonProperty("b") spacing: String?
      ): PageNumberTextAttributesProto = PageNumberTextAttributesProto(
        fontFamily = fontFamily,
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontStyle = fontStyle,
        fontKerning = fontKerning,
        fontFeatureLiga = fontFeatureLiga,
        fontFeatureClig = fontFeatureClig,
        fontFeatureCalt = fontFeatureCalt,
        fontSizeModifier = fontSizeModifier,
        verticalAlign = verticalAlign,
        color = color,
        decoration = decoration,
        strikethrough = strikethrough,
        tracking = tracking,
        leading = leading,
        direction = direction,
        textAlign = textAlign,
        listMarker = listMarker,
        listLevel = listLevel,
        listNumberSet = listNumberSet,
        headIndent = headIndent,
        textTransform = textTransform,
        spacing = spacing
      )

      /**
       * This lets callers write PageNumberTextAttributesProto(...) even though the constructor is
       * private. Every argument defaults to null, so a call with no arguments yields an instance
       * where all attributes are unset. Named arguments are the safer choice here, because all 23
       * parameters share the type String? and a positional mix-up would still compile.
       */
      operator fun invoke(
      fontFamily: String? = null,
      fontSize: String? = null,
      fontWeight: String? = null,
      fontStyle: String? = null,
      fontKerning: String? = null,
      fontFeatureLiga: String? = null,
      fontFeatureClig: String? = null,
      fontFeatureCalt: String? = null,
      fontSizeModifier: String? = null,
      verticalAlign: String? = null,
      color: String? = null,
      decoration: String? = null,
      strikethrough: String? = null,
      tracking: String? = null,
      leading: String? = null,
      direction: String? = null,
      textAlign: String? = null,
      listMarker: String? = null,
      listLevel: String? = null,
      listNumberSet: String? = null,
      headIndent: String? = null,
      textTransform: String? = null,
      spacing: String? = null
      ): PageNumberTextAttributesProto = PageNumberTextAttributesProto(
        fontFamily = fontFamily,
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontStyle = fontStyle,
        fontKerning = fontKerning,
        fontFeatureLiga = fontFeatureLiga,
        fontFeatureClig = fontFeatureClig,
        fontFeatureCalt = fontFeatureCalt,
        fontSizeModifier = fontSizeModifier,
        verticalAlign = verticalAlign,
        color = color,
        decoration = decoration,
        strikethrough = strikethrough,
        tracking = tracking,
        leading = leading,
        direction = direction,
        textAlign = textAlign,
        listMarker = listMarker,
        listLevel = listLevel,
        listNumberSet = listNumberSet,
        headIndent = headIndent,
        textTransform = textTransform,
        spacing = spacing
      )
    }

    /**
     * This exists because the generated copy of a data class has the same visibility as its
     * private constructor, so callers outside the class cannot use copy. Any argument left out
     * keeps its current value. Passing null explicitly clears that field, since null cannot be
     * told apart from an absent attribute.
     */
    fun copySafe(
      fontFamily: String? = this.fontFamily,
      fontSize: String? = this.fontSize,
      fontWeight: String? = this.fontWeight,
      fontStyle: String? = this.fontStyle,
      fontKerning: String? = this.fontKerning,
      fontFeatureLiga: String? = this.fontFeatureLiga,
      fontFeatureClig: String? = this.fontFeatureClig,
      fontFeatureCalt: String? = this.fontFeatureCalt,
      fontSizeModifier: String? = this.fontSizeModifier,
      verticalAlign: String? = this.verticalAlign,
      color: String? = this.color,
      decoration: String? = this.decoration,
      strikethrough: String? = this.strikethrough,
      tracking: String? = this.tracking,
      leading: String? = this.leading,
      direction: String? = this.direction,
      textAlign: String? = this.textAlign,
      listMarker: String? = this.listMarker,
      listLevel: String? = this.listLevel,
      listNumberSet: String? = this.listNumberSet,
      headIndent: String? = this.headIndent,
      textTransform: String? = this.textTransform,
      spacing: String? = this.spacing
    ): PageNumberTextAttributesProto = copy(
      fontFamily = fontFamily,
      fontSize = fontSize,
      fontWeight = fontWeight,
      fontStyle = fontStyle,
      fontKerning = fontKerning,
      fontFeatureLiga = fontFeatureLiga,
      fontFeatureClig = fontFeatureClig,
      fontFeatureCalt = fontFeatureCalt,
      fontSizeModifier = fontSizeModifier,
      verticalAlign = verticalAlign,
      color = color,
      decoration = decoration,
      strikethrough = strikethrough,
      tracking = tracking,
      leading = leading,
      direction = direction,
      textAlign = textAlign,
      listMarker = listMarker,
      listLevel = listLevel,
      listNumberSet = listNumberSet,
      headIndent = headIndent,
      textTransform = textTransform,
      spacing = spacing
    )
  }
}
