package com.lorretor.font.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import kotlin.jvm.JvmStatic

/**
 * Container for FontProto schema types and constants.
 */
public class FontProto {

  /**
   * Holder for the subsetted font file types.
   */
  public class SubsettedFontFile {

    /**
     * How the subsetted font file was produced.
     */
    public enum class Type {

      GLYPH_SUBSETTED_FONT_FILE,

      LOCALE_SUBSETTED_FONT_FILE,
    }
  }

  /**
   * OpenType table containing global information for all glyphs in a font.
   */
  @ConsistentCopyVisibility
  public data class HorizontalHeaderTable private constructor(
    /**
     * The maximum ascent for all glyphs in this font.
     */
    @get:JsonProperty("ascender") public val ascender: Int,
    /**
     * The maximum descent for all glyphs in this font.
     */
    @get:JsonProperty("descender") public val descender: Int,
    /**
     * The additional space (between ascender and the descender) that a conforming application should
     * add to the baseline result. */
    @get:JsonProperty("lineGap") public val lineGap: Int,
  ) {

    public fun copySafe(
      ascender: Int = this.ascender,
      descender: Int = this.descender,
      lineGap: Int = this.lineGap,
    ): HorizontalHeaderTable = copy(ascender, descender, lineGap)

    public companion object {
      // Jackson builds instances through this factory, because the constructor is private. All
      // three fields are non-null Ints, so input without one of them is expected to fail rather
      // than default.
      @JsonCreator
      @JvmStatic
      public fun fromJson(
        @JsonProperty("ascender") ascender: Int,
        @JsonProperty("descender") descender: Int,
        @JsonProperty("lineGap") lineGap: Int,
      ): HorizontalHeaderTable = HorizontalHeaderTable(ascender, descender, lineGap)

      // Lets callers write HorizontalHeaderTable(a, d, g) as if the constructor were public. The
      // result matches what fromJson builds from the same values.
      public operator fun invoke(
        ascender: Int,
        descender: Int,
        lineGap: Int,
      ): HorizontalHeaderTable = HorizontalHeaderTable(ascender, descender, lineGap)
    }
  }

  /**
   * OpenType OS/2 table metrics.
   */
  @ConsistentCopyVisibility
  public data class OS2Table private constructor(
    /**
     * Describes the font’s typographic Ascender measurement.
     */
    @get:JsonProperty("sTypoAscender") public val sTypoAscender: Int,
    /**
     * Describes the font’s typographic Descender measurement. The Descender value is typically
     * negative.
     */
    @get:JsonProperty("sTypoDescender") public val sTypoDescender: Int,
    /**
     * Describes the font’s typographic LineGap measurement, and is used to compute the line advance.
     */
    @get:JsonProperty("sTypoLineGap") public val sTypoLineGap: Int,
    /**
     * The Windows Ascender metric.
     */
    @get:JsonProperty("usWinAscent") public val usWinAscent: Long,
    /**
     * The Windows Descender metric.
     */
    @get:JsonProperty("usWinDescent") public val usWinDescent: Long,
    /**
     * fsSelection field of the OS/2 data (optional). Bitwise packed flags for font style info.
     */
    @get:JsonProperty("fsSelection") public val fsSelection: Int?,
  ) {

    public fun copySafe(
      sTypoAscender: Int = this.sTypoAscender,
      sTypoDescender: Int = this.sTypoDescender,
      sTypoLineGap: Int = this.sTypoLineGap,
      usWinAscent: Long = this.usWinAscent,
      usWinDescent: Long = this.usWinDescent,
      fsSelection: Int? = this.fsSelection,
    ): OS2Table = copy(sTypoAscender, sTypoDescender, sTypoLineGap, usWinAscent, usWinDescent, fsSelection)

    /**
     * Both factories below forward to the private constructor unchanged, so every instance goes
     * through one of them. Keep the parameter order of each in step with the constructor when
     * fields change.
     */
    public companion object {
      // fsSelection is the only nullable field. When it is absent from the input, Kotlin's Jackson
      // support is expected to pass null here, while the other fields stay required.
      @JsonCreator
      @JvmStatic
      public fun fromJson(
        @JsonProperty("sTypoAscender") sTypoAscender: Int,
        @JsonProperty("sTypoDescender") sTypoDescender: Int,
        @JsonProperty("sTypoLineGap") sTypoLineGap: Int,
        @JsonProperty("usWinAscent") usWinAscent: Long,
        @JsonProperty("usWinDescent") usWinDescent: Long,
        @JsonProperty("fsSelection") fsSelection: Int?,
      ): OS2Table = OS2Table(sTypoAscender, sTypoDescender, sTypoLineGap, usWinAscent, usWinDescent, fsSelection)

      // fsSelection defaults to null here, so OS2Table(a, d, g, wa, wd) is valid, unlike fromJson,
      // which takes all six.
      public operator fun invoke(
        sTypoAscender: Int,
        sTypoDescender: Int,
        sTypoLineGap: Int,
        usWinAscent: Long,
        usWinDescent: Long,
        fsSelection: Int? = null,
      ): OS2Table = OS2Table(sTypoAscender, sTypoDescender, sTypoLineGap, usWinAscent, usWinDescent, fsSelection)
    }
  }

  /**
   * Writing scripts a font can cover.
   */
  public enum class Script {

    ARABIC_1,

    ARABIC_2,

    ARMENIAN,

    BENGALI,

    BURMESE,

    CHINESE_SIMPLIFIED,

    CHINESE_TRADITIONAL,

    CYRILLIC_1,

    CYRILLIC_2,

    CYRILLIC_3,

    DEVANAGARI,

    GEORGIAN,

    GREEK,

    GUJARATI,

    GURMUKHI,

    HANGUL,

    HEBREW,

    JAPANESE,

    JAVANESE,

    KANNADA,

    KHMER,

    LATIN_1,

    LATIN_2,

    LATIN_3,

    LATIN_4,

    LATIN_5,

    LATIN_6,

    LATIN_7,

    LATIN_8,

    LAO,

    MALAYALAM,

    ORIYA,

    PERSO_ARABIC,

    SINHALA,

    TAMIL,

    TELUGU,

    THAI;
  }
}
