/*
 * Describes page elements as data that Jackson reads and writes as JSON. A sealed base type holds
 * the fields every element shares, and a type tag stored under the key "A?" picks which concrete
 * subtype is built or written. On reading, Jackson reads the tag, looks it up among the registered
 * subtype names, builds that subtype and fills it from the short property keys declared on each
 * getter. On writing, the same keys and tag come from the getters. The layout element adds its own
 * fields on top of the shared ones and offers a copy that replaces every field except its id.
 */
package com.lorretor.document.dto

import com.lorretor.document.dto.DocumentContentAnimationProto.ElementAnimationProto
import com.lorretor.document.dto.DocumentContentAnimationProto.RepeatingAnimationsProto
import com.lorretor.document.dto.DocumentContentFillProto.FillProto
import com.lorretor.document.dto.DocumentContentLayoutProto.LayoutBorderProto
import com.lorretor.document.dto.DocumentContentLayoutProto.LayoutCornerRoundingProto
import com.lorretor.document.dto.DocumentContentLayoutProto.LayoutDirection
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Has no fields or methods of its own and only scopes the nested element types, so callers refer
 * to them as DocumentContentPageProto.ElementProto and so on.
 */
public class DocumentContentPageProto {
  /**
   * Maps each tag value found under the type property to the class to build; for example, a JSON
   * object whose type property is "6" is read as a LayoutElementProto. Tag values must stay
   * unique, and a subclass left out of this list is not tied to any of these tags.
   */
  @JsonSubTypes(
    JsonSubTypes.Type(value = ElementProto.DesignElementProto::class, name = "9"),
    JsonSubTypes.Type(value = ElementProto.GroupElementProto::class, name = "H"),
    JsonSubTypes.Type(value = ElementProto.ControlledElementProto::class, name = "BC"),
    JsonSubTypes.Type(value = ElementProto.ChartElementProto::class, name = "M"),
    JsonSubTypes.Type(value = ElementProto.GridElementProto::class, name = "L"),
    JsonSubTypes.Type(value = ElementProto.LayoutElementProto::class, name = "6"),
    JsonSubTypes.Type(value = ElementProto.TableElementProto::class, name = "V"),
    JsonSubTypes.Type(value = ElementProto.SheetElementProto::class, name = "4"),
    JsonSubTypes.Type(value = ElementProto.LineElementProto::class, name = "U"),
    JsonSubTypes.Type(value = ElementProto.RectElementProto::class, name = "I"),
    JsonSubTypes.Type(value = ElementProto.ShapeElementProto::class, name = "J"),
    JsonSubTypes.Type(value = ElementProto.TextElementProto::class, name = "K"),
    JsonSubTypes.Type(value = ElementProto.EmbedElementProto::class, name = "O"),
  )
  /**
   * Writes the tag as an ordinary property named "A?" inside the element's own object rather than
   * wrapping the object, so no element field may use "A?" as its key or the two would clash.
   */
  @JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "A?"
  )
  /**
   * Holds the 26 fields that every element kind shares. Each subclass overrides all of them and
   * passes them back to this constructor by position, so the super call must follow this order
   * exactly. Swapping two values of the same type, such as top and left, compiles without error
   * and silently exchanges them. The geometry fields and the four effect lists carry no key here;
   * the subclass getters supply them, for example "A" for top and "BD" for effects in the layout
   * element. startUs, durationUs and the other nullable fields may hold null, while locked and
   * preventUnlock are plain Booleans.
   */
  public sealed class ElementProto(
    public open val top: Double,

    public open val left: Double,

    public open val width: Double,

    public open val height: Double,

    @get:JsonProperty(value = "E")
    public open val rotation: Double,

    @get:JsonProperty(value = "F")
    public open val transparency: Double,

    @get:JsonProperty(value = "8")
    public open val sourceRef: String?,

    @get:JsonProperty(value = "0")
    public open val startUs: Double?,

    @get:JsonProperty(value = "1")
    public open val durationUs: Double?,

    public open val effects: List<Any?>,

    public open val effectTombstones: List<Int>,

    public open val videoEffects: List<Any?>,

    public open val videoEffectTombstones: List<Int>,

    @get:JsonProperty(value = "X")
    public open val animation: ElementAnimationProto?,

    @get:JsonProperty(value = "3")
    public open val repeatingAnimations: RepeatingAnimationsProto?,

    @get:JsonProperty(value = "G")
    public open val link: String?,

    @get:JsonProperty(value = "Q")
    public open val locked: Boolean,

    @get:JsonProperty(value = "R")
    public open val unlockedAspects: UnlockedAspectsProto?,

    @get:JsonProperty(value = "S")
    public open val preventUnlock: Boolean,

    @get:JsonProperty(value = "N")
    public open val contentRole: String?,

    @get:JsonProperty(value = "2")
    public open val altText: DocumentContentBaseWeb2Proto.AltTextProto?,

    @get:JsonProperty(value = "P")
    public open val commentIds: List<String>,

    @get:JsonProperty(value = "5")
    public open val reactionSetIds: Map<String, Int>,

    @get:JsonProperty(value = "T")
    public open val selectedBy: Map<String, Int>,

    @get:JsonProperty(value = "Z")
    public open val anchor: String?,

    @get:JsonProperty(value = "W")
    public open val clientAnchors: Map<String, String>
  ) {
    // Lists the element kinds in the same order as the JsonSubTypes registrations above, with
    // thirteen entries in each. The JSON tag comes from those registrations and not from this
    // enum, so adding a kind means updating both lists.
    public enum class Type {
      /**
       * Sits in the same position as the first registration, DesignElementProto, whose tag is "9".
       */
      DESIGN,

      GROUP,

      CONTROLLED,

      CHART,

      GRID,

      /**
       * Sits in the same position as the LayoutElementProto registration, whose tag is "6".
       */
      LAYOUT,

      TABLE,

      SHEET,

      LINE,

      RECT,

      SHAPE,

      TEXT,

      /**
       * Last entry, in the same position as EmbedElementProto, whose tag is "O".
       */
      EMBED,
    }

    // Layout element: besides the shared fields it adds an id under "_" and layout, padding,
    // content size, direction, fill, border, corner rounding and app config under "a" to "h" and
    // "z". Width uses "D" and height uses "C", so the key letters do not follow field order and
    // must not be swapped. Generated equals and hashCode cover all 36 properties, id included.
    // copySafe has no id parameter and always takes the id from this instance. Given width 200 and
    // the rest unchanged, it returns a new object with that width and the same id. Lists and maps
    // passed in are stored as given.
    public data class LayoutElementProto(
      @get:[
        JsonProperty(value = "A")
      ]
      override val top: Double,
      @get:[
        JsonProperty(value = "B")
      ]
      override val left: Double,
      @get:[
        JsonProperty(value = "D")
      ]
      override val width: Double,
      @get:[
        JsonProperty(value = "C")
      ]
      override val height: Double,
      @get:[
        JsonProperty(value = "E")
      ]
      override val rotation: Double,
      @get:[
        JsonProperty(value = "F")
      ]
      override val transparency: Double,
      @get:[
        JsonProperty(value = "8")
      ]
      override val sourceRef: String?,
      @get:[
        JsonProperty(value = "0")
      ]
      override val startUs: Double?,
      @get:[
        JsonProperty(value = "1")
      ]
      override val durationUs: Double?,
      @get:[
        JsonProperty(value = "BD")
      ]
      override val effects: List<Any?>,
      @get:[
        JsonProperty(value = "BE")
      ]
      override val effectTombstones: List<Int>,
      @get:[
        JsonProperty(value = "BA")
      ]
      override val videoEffects: List<Any?>,
      @get:[
        JsonProperty(value = "BB")
      ]
      override val videoEffectTombstones: List<Int>,
      @get:[
        JsonProperty(value = "X")
      ]
      override val animation: ElementAnimationProto?,
      @get:[
        JsonProperty(value = "3")
      ]
      override val repeatingAnimations: RepeatingAnimationsProto?,
      @get:[
        JsonProperty(value = "G")
      ]
      override val link: String?,
      @get:[
        JsonProperty(value = "Q")
      ]
      override val locked: Boolean,
      @get:[
        JsonProperty(value = "R")
      ]
      override val unlockedAspects: UnlockedAspectsProto?,
      @get:[
        JsonProperty(value = "S")
      ]
      override val preventUnlock: Boolean,
      @get:[
        JsonProperty(value = "N")
      ]
      override val contentRole: String?,
      @get:[
        JsonProperty(value = "2")
      ]
      override val altText: DocumentContentBaseWeb2Proto.AltTextProto?,
      @get:[
        JsonProperty(value = "P")
      ]
      override val commentIds: List<String>,
      @get:[
        JsonProperty(value = "5")
      ]
      override val reactionSetIds: Map<String, Int>,
      @get:[
        JsonProperty(value = "T")
      ]
      override val selectedBy: Map<String, Int>,
      @get:[
        JsonProperty(value = "Z")
      ]
      override val anchor: String?,
      @get:[
        JsonProperty(value = "W")
      ]
      override val clientAnchors: Map<String, String>,
      @get:JsonProperty(value = "_")
      public val id: String?,
      @get:[
        JsonProperty(value = "a")
      ]
      public val layout: LayoutElementLayoutProto,
      @get:[
        JsonProperty(value = "b")
      ]
      public val padding: LayoutElementPaddingProto,
      @get:[
        JsonProperty(value = "c")
      ]
      public val contentWidth: Double,
      @get:[
        JsonProperty(value = "d")
      ]
      public val contentHeight: Double,
      @get:[
        JsonProperty(value = "e")
      ]
      public val direction: LayoutDirection,
      @get:[
        JsonProperty(value = "f")
      ]
      public val fill: FillProto,
      @get:[
        JsonProperty(value = "g")
      ]
      public val border: LayoutBorderProto,
      @get:[
        JsonProperty(value = "h")
      ]
      public val cornerRounding: LayoutCornerRoundingProto,
      @get:[
        JsonProperty(value = "z")
      ]
      public val appConfig: DocumentContentBaseWeb2Proto.AppConfigProto?
    ) : ElementProto(
      top,
      left,
      width,
      height,
      rotation,
      transparency,
      sourceRef,
      startUs,
      durationUs,
      effects,
      effectTombstones,
      videoEffects,
      videoEffectTombstones,
      animation,
      repeatingAnimations,
      link,
      locked,
      unlockedAspects,
      preventUnlock,
      contentRole,
      altText,
      commentIds,
      reactionSetIds,
      selectedBy,
      anchor,
      clientAnchors
    ) {
      /** Copies this element with the given values; the id is kept. */
      public fun copySafe(
        top: Double,
        left: Double,
        width: Double,
        height: Double,
        rotation: Double,
        transparency: Double,
        sourceRef: String?,
        startUs: Double?,
        durationUs: Double?,
        effects: List<Any?>,
        effectTombstones: List<Int>,
        videoEffects: List<Any?>,
        videoEffectTombstones: List<Int>,
        animation: ElementAnimationProto?,
        repeatingAnimations: RepeatingAnimationsProto?,
        link: String?,
        locked: Boolean,
        unlockedAspects: UnlockedAspectsProto?,
        preventUnlock: Boolean,
        contentRole: String?,
        altText: DocumentContentBaseWeb2Proto.AltTextProto?,
        commentIds: List<String>,
        reactionSetIds: Map<String, Int>,
        selectedBy: Map<String, Int>,
        anchor: String?,
        clientAnchors: Map<String, String>,
        layout: LayoutElementLayoutProto,
        padding: LayoutElementPaddingProto,
        contentWidth: Double,
        contentHeight: Double,
        direction: LayoutDirection,
        fill: FillProto,
        border: LayoutBorderProto,
        cornerRounding: LayoutCornerRoundingProto,
        appConfig: DocumentContentBaseWeb2Proto.AppConfigProto?
      ): LayoutElementProto = copy(
          top = top,
          left = left,
          width = width,
          height = height,
          rotation = rotation,
          transparency = transparency,
          sourceRef = sourceRef,
          startUs = startUs,
          durationUs = durationUs,
          effects = effects,
          effectTombstones = effectTombstones,
          videoEffects = videoEffects,
          videoEffectTombstones = videoEffectTombstones,
          animation = animation,
          repeatingAnimations = repeatingAnimations,
          link = link,
          locked = locked,
          unlockedAspects = unlockedAspects,
          preventUnlock = preventUnlock,
          contentRole = contentRole,
          altText = altText,
          commentIds = commentIds,
          reactionSetIds = reactionSetIds,
          selectedBy = selectedBy,
          anchor = anchor,
          clientAnchors = clientAnchors,
          id = this.id,
          layout = layout,
          padding = padding,
          contentWidth = contentWidth,
          contentHeight = contentHeight,
          direction = direction,
          fill = fill,
          border = border,
          cornerRounding = cornerRounding,
          appConfig = appConfig,
      )
    }
  }
}
