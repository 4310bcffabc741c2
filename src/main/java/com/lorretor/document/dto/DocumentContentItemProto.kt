/*
 * Holds the JSON data shapes for parts of a document's content: chart and page-number text
 * attributes, layout cells and padding, page-number settings, and scroll playback settings. Each
 * data class hides its constructor and offers three ways to build or change it: a Jackson
 * @JsonCreator fromJson that reads short single-letter keys, a companion invoke that lets Kotlin
 * callers use constructor syntax, and copySafe for changed copies. The same keys appear on the
 * getters through @get:JsonProperty, so an object written by Jackson can be read back by its
 * fromJson. PlaybackConfigurationProto is a sealed polymorphic type that picks its subclass from a
 * discriminator property.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Acts only as a namespace; it has no state, and every type below is nested in it.
 */
class DocumentContentItemProto {

  /**
   * Holds only the Type enum for cell regions.
   */
  class CellRegionProto {

    /**
     * Lists the kinds a cell region can have: a character, an item or a tombstone.
     */
    enum class Type {
      CHARACTER,
      ITEM,
      TOMBSTONE,
    }
  }
  /**
   * Text styling for chart items, with every attribute an optional string. Each getter is written
   * under one letter, so fontFamily goes to "A" and decoration goes to "F". Keys "G" to "I" are
   * still carried through fromJson, invoke and copySafe, so changing this class means keeping all
   * three in step with the getters.
   */
  data class ChartItemTextAttributesProto private constructor(

      @get:JsonProperty("A")
      val fontFamily: String?,

      @get:JsonProperty("B")
      val fontSize: String?,

      @get:JsonProperty("C")
      val fontWeight: String?,

      @get:JsonProperty("D")
      val fontStyle: String?,

      @get:JsonProperty("E")
      val color: String?,

      @get:JsonProperty("F")
      val decoration: String?,

      @get:JsonProperty("G")
      val unused1: String?,

      @get:JsonProperty("H")
      val unused2: String?,

      @get:JsonProperty("I")
      val unused3: String?,

      ) {
    
    companion object {
      
      /**
       * Jackson calls this when reading JSON; a missing key arrives as null, so any subset of "A"
       * to "I" gives a valid object.
       */
      @JvmStatic
      @JsonCreator
      fun fromJson(
                   @JsonProperty("A") fontFamily: String?,
                   @JsonProperty("B") fontSize: String?,
                   @JsonProperty("C") fontWeight: String?,
                   @JsonProperty("D") fontStyle: String?,
                   @JsonProperty("E") color: String?,
                   @JsonProperty("F") decoration: String?,
                   @JsonProperty("G") unused1: String?,
                   @JsonProperty("H") unused2: String?,
                   @JsonProperty("I") unused3: String?,
      ): ChartItemTextAttributesProto {
        return ChartItemTextAttributesProto(
            fontFamily = fontFamily,
            fontSize = fontSize,
            fontWeight = fontWeight,
            fontStyle = fontStyle,
            color = color,
            decoration = decoration,
            unused1 = unused1,
            unused2 = unused2,
            unused3 = unused3,
        )
      }

      /**
       * Because the constructor is private, outside code that writes
       * ChartItemTextAttributesProto(color = x) reaches this operator; every omitted attribute
       * defaults to null.
       */
      operator fun invoke(
                          fontFamily: String? = null,
                          fontSize: String? = null,
                          fontWeight: String? = null,
                          fontStyle: String? = null,
                          color: String? = null,
                          decoration: String? = null,
                          unused1: String? = null,
                          unused2: String? = null,
                          unused3: String? = null,
      ): ChartItemTextAttributesProto {
        return ChartItemTextAttributesProto(
            fontFamily = fontFamily,
            fontSize = fontSize,
            fontWeight = fontWeight,
            fontStyle = fontStyle,
            color = color,
            decoration = decoration,
            unused1 = unused1,
            unused2 = unused2,
            unused3 = unused3,
        )
      }
    }

    
    /**
     * Starts each argument from the current value, so copySafe(color = y) changes only color and
     * leaves the other eight as they were.
     */
    fun copySafe(
                 fontFamily: String? = this.fontFamily,
                 fontSize: String? = this.fontSize,
                 fontWeight: String? = this.fontWeight,
                 fontStyle: String? = this.fontStyle,
                 color: String? = this.color,
                 decoration: String? = this.decoration,
                 unused1: String? = this.unused1,
                 unused2: String? = this.unused2,
                 unused3: String? = this.unused3,
    ): ChartItemTextAttributesProto {
      return copy(
          fontFamily = fontFamily,
          fontSize = fontSize,
          fontWeight = fontWeight,
          fontStyle = fontStyle,
          color = color,
          decoration = decoration,
          unused1 = unused1,
          unused2 = unused2,
          unused3 = unused3,
      )
    }
  }
  /**
   * Holds only the Type enum for layout item cells, which has the single value TEXT.
   */
  class LayoutItemCellProto {

    enum class Type {
      TEXT,
    }
  }
  /**
   * A layout item made of a map of cells keyed by string plus a behavior. Cell values are typed
   * Any?, so when Jackson reads them it uses its untyped forms, such as maps, lists, strings and
   * numbers, rather than a fixed class.
   */
  data class LayoutItemLayoutProto private constructor(

      @get:JsonProperty("A")
      val cells: Map<String, Any?>,
      @get:JsonProperty("B")
      val behavior: DocumentContentLayoutProto.LayoutBehaviorProto,) {
    
    companion object {
      
      /**
       * Only cells may be absent; behavior is a non-null Kotlin parameter, so a null "B" cannot
       * produce an object.
       */
      @JvmStatic
      @JsonCreator
      fun fromJson(
                   @JsonProperty("A") cells: Map<String, Any?>?,
                   @JsonProperty("B") behavior: DocumentContentLayoutProto.LayoutBehaviorProto,
      ): LayoutItemLayoutProto {
        // A missing cells map is read as empty
        return LayoutItemLayoutProto(
            cells = cells ?: emptyMap(),
            behavior = behavior,
        )
      }

      /**
       * Callers may leave out cells to get an empty map, but they must always give a behavior.
       */
      operator fun invoke(
                          cells: Map<String, Any?> = emptyMap(),
                          behavior: DocumentContentLayoutProto.LayoutBehaviorProto,
      ): LayoutItemLayoutProto {
        return LayoutItemLayoutProto(
            cells = cells,
            behavior = behavior,
        )
      }
    }

    
    /**
     * Copies with the given changes; a map passed in is stored as given.
     */
    fun copySafe(
                 cells: Map<String, Any?> = this.cells,
                 behavior: DocumentContentLayoutProto.LayoutBehaviorProto = this.behavior,
    ): LayoutItemLayoutProto {
      return copy(
          cells = cells,
          behavior = behavior,
      )
    }
  }
  /**
   * Padding at the start and end of the block direction, stored as doubles under "A" and "B". No
   * range or sign check is made on either value.
   */
  data class LayoutItemPaddingProto private constructor(

      @get:JsonProperty("A")
      val blockStart: Double,
      @get:JsonProperty("B")
      val blockEnd: Double,) {
    
    companion object {
      
      /**
       * Reads "A" as blockStart and "B" as blockEnd and passes them straight through.
       */
      @JvmStatic
      @JsonCreator
      fun fromJson(
                   @JsonProperty("A") blockStart: Double,
                   @JsonProperty("B") blockEnd: Double,
      ): LayoutItemPaddingProto {
        return LayoutItemPaddingProto(
            blockStart = blockStart,
            blockEnd = blockEnd,
        )
      }

      /**
       * Both values are required because neither has a default.
       */
      operator fun invoke(
                          blockStart: Double,
                          blockEnd: Double,
      ): LayoutItemPaddingProto {
        return LayoutItemPaddingProto(
            blockStart = blockStart,
            blockEnd = blockEnd,
        )
      }
    }

    
    /**
     * Either side can be replaced alone; for example copySafe(blockEnd = 4.0) keeps blockStart.
     */
    fun copySafe(
                 blockStart: Double = this.blockStart,
                 blockEnd: Double = this.blockEnd,
    ): LayoutItemPaddingProto {
      return copy(
          blockStart = blockStart,
          blockEnd = blockEnd,
      )
    }
  }


  /**
   * Text styling for page numbers with 23 optional string attributes. The keys are not in order
   * and are case-sensitive: "A" to "D", "E", "F", "H" to "M", "O" and "Q" mix with "V" to "Y", the
   * two-letter "BA", "BB" and "BC", and lower-case "a" and "b", which differ from "A" and "B". A
   * new attribute needs a key unused in this list, added to the getter, fromJson, invoke and
   * copySafe.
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
    companion object {
      /**
       * Parameters are matched by key, not by position, so "BA" still fills fontSizeModifier
       * although it is listed among the font features; any missing key gives null.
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
       * Every attribute defaults to null, so PageNumberTextAttributesProto(fontSize = s) sets one
       * field and leaves the other 22 empty.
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
     * Each argument defaults to the current value, so only the named attributes change in the
     * copy.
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

  /**
   * The text shown for a page number: its characters under "A" and their styling under "B".
   */
  data class PageNumberTextProto
  private constructor(
      @get:JsonProperty("A")
      val characters: String,

      @get:JsonProperty("B")
      val attributes: DocumentContentItemProto.PageNumberTextAttributesProto
  ) {

      // Replaces either part and keeps the other.
      fun copySafe(
          characters: String = this.characters,
          attributes: DocumentContentItemProto.PageNumberTextAttributesProto = this.attributes
      ): PageNumberTextProto =
          copy(characters = characters, attributes = attributes)

      companion object {

          // Both keys are non-null parameters, so JSON without characters or attributes cannot
          // build this object.
          @JsonCreator
          @JvmStatic
          fun fromJson(
              @JsonProperty("A")
              characters: String,

              @JsonProperty("B")
              attributes: DocumentContentItemProto.PageNumberTextAttributesProto
          ): PageNumberTextProto {
              return PageNumberTextProto(characters, attributes)
          }

          // Needs both values, since neither has a default.
          operator fun invoke(
              characters: String,
              attributes: DocumentContentItemProto.PageNumberTextAttributesProto
          ): PageNumberTextProto {
              return PageNumberTextProto(characters, attributes)
          }
      }
  }

  /**
   * Jackson writes and reads the subtype name in a property called "A?" placed next to the
   * subtype's own fields. For example {"A?":"B","D":0.25,"E":0.75} is read as
   * ViewportScrollPlaybackProto(0.25, 0.75).
   */
  @JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "A?"
  )
  /**
   * Maps the discriminator value "A" to sticky scroll and "B" to viewport scroll; any other value
   * has no subtype to build.
   */
  @JsonSubTypes(
    JsonSubTypes.Type(
      name = "A",
      value = PlaybackConfigurationProto.StickyScrollPlaybackProto::class
    ),
    JsonSubTypes.Type(
      name = "B",
      value = PlaybackConfigurationProto.ViewportScrollPlaybackProto::class
    )
  )
  /**
   * Each subclass passes its own fixed Type to this constructor, so type always agrees with the
   * subclass. The field is kept out of JSON, so only the discriminator decides the subclass when
   * reading.
   */
  sealed class PlaybackConfigurationProto(
    @field:JsonIgnore val type: Type
  ) {

    /**
     * One value per subclass, set in each subclass's superclass call.
     */
    enum class Type {
      STICKY_SCROLL,
      VIEWPORT_SCROLL
    }

    @ConsistentCopyVisibility
    data class StickyScrollPlaybackProto private constructor(
      @get:JsonProperty("C")
      val scrollRate: String,
      @get:JsonProperty("F")
      val progressBarStyle: ScrollProgressBarStyleProto?
    ) : PlaybackConfigurationProto(Type.STICKY_SCROLL) {

      // Public counterpart of the private generated copy.
      fun copySafe(
        scrollRate: String = this.scrollRate,
        progressBarStyle: ScrollProgressBarStyleProto? = this.progressBarStyle
      ): StickyScrollPlaybackProto = copy(scrollRate, progressBarStyle)

      /**
       * fromJson accepts a missing "F" as null, but scrollRate is non-null, so "C" must be
       * present.
       */
      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("C")
          scrollRate: String,
          @JsonProperty("F")
          progressBarStyle: ScrollProgressBarStyleProto?
        ): StickyScrollPlaybackProto = StickyScrollPlaybackProto(scrollRate, progressBarStyle)

        // Progress bar style defaults to null, so only a scroll rate is needed.
        operator fun invoke(
          scrollRate: String,
          progressBarStyle: ScrollProgressBarStyleProto? = null
        ): StickyScrollPlaybackProto = StickyScrollPlaybackProto(scrollRate, progressBarStyle)
      }
    }

    /**
     * Viewport scroll playback set by a start position under "D" and an end position under "E".
     * Neither value is checked, so an end below the start is stored as given.
     */
    @ConsistentCopyVisibility
    data class ViewportScrollPlaybackProto private constructor(
      @get:JsonProperty("D")
      val startPosition: Double,
      @get:JsonProperty("E")
      val endPosition: Double
    ) : PlaybackConfigurationProto(Type.VIEWPORT_SCROLL) {

      // Public counterpart of the private generated copy.
      fun copySafe(
        startPosition: Double = this.startPosition,
        endPosition: Double = this.endPosition
      ): ViewportScrollPlaybackProto = copy(startPosition, endPosition)

      /**
       * Both positions come straight from "D" and "E" with no conversion.
       */
      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("D")
          startPosition: Double,
          @JsonProperty("E")
          endPosition: Double
        ): ViewportScrollPlaybackProto = ViewportScrollPlaybackProto(startPosition, endPosition)

        // Both positions are required and have no defaults.
        operator fun invoke(
          startPosition: Double,
          endPosition: Double
        ): ViewportScrollPlaybackProto = ViewportScrollPlaybackProto(startPosition, endPosition)
      }
    }
  }

  @ConsistentCopyVisibility
  data class ScrollProgressBarStyleProto private constructor(
      @Suppress("PropertyName")
      @get:JsonProperty("A")
      val fill: DocumentContentFillProto.FillProto
  ) {
      /**
       * Builds a new object through the private constructor directly instead of through copy;
       * either way the result holds the given fill.
       */
      fun copySafe(fill: DocumentContentFillProto.FillProto = this.fill) =
          ScrollProgressBarStyleProto(fill)

      /**
       * Written out by hand in the same form as the data class default, fill being the only field.
       */
      override fun toString(): String = "ScrollProgressBarStyleProto(fill=$fill)"

      companion object {
          /**
           * Lets outside code write ScrollProgressBarStyleProto(fill) even though the constructor
           * is private.
           */
          operator fun invoke(fill: DocumentContentFillProto.FillProto) =
              ScrollProgressBarStyleProto(fill)

          /**
           * Jackson reads the fill from key "A" here; the getter writes it under the same key.
           */
          @JsonCreator
          @JvmStatic
          fun fromJson(
              @Suppress("PropertyName")
              @JsonProperty("A")
              fill: DocumentContentFillProto.FillProto
          ) = ScrollProgressBarStyleProto(fill)
      }
  }

  /**
   * Page number settings made of the page number text under "A" and element-level settings under
   * "B", whose type is named as it stands with backticks.
   */
  data class PageNumberSettingsProto
  private constructor(
      @get:JsonProperty("A")
      val text: PageNumberTextProto,

      @get:JsonProperty("B")
      val elementSettings: `DocumentContentElementProto$ElementPageNumberSettingsProto`
  ) {

      // Replaces either part and keeps the other.
      fun copySafe(
          text: PageNumberTextProto = this.text,
          elementSettings: `DocumentContentElementProto$ElementPageNumberSettingsProto` = this.elementSettings
      ): PageNumberSettingsProto =
          copy(text = text, elementSettings = elementSettings)

      companion object {

          // Both parts are non-null parameters, so both keys must be present for Jackson to build
          // this object.
          @JsonCreator
          @JvmStatic
          fun fromJson(
              @JsonProperty("A")
              text: PageNumberTextProto,

              @JsonProperty("B")
              elementSettings: `DocumentContentElementProto$ElementPageNumberSettingsProto`
          ): PageNumberSettingsProto {
              return PageNumberSettingsProto(text, elementSettings)
          }

          // Needs both parts; neither has a default.
          operator fun invoke(
              text: PageNumberTextProto,
              elementSettings: `DocumentContentElementProto$ElementPageNumberSettingsProto`
          ): PageNumberSettingsProto {
              return PageNumberSettingsProto(text, elementSettings)
          }
      }
  }
}
