/*
 * Models one positioned document element for Jackson JSON: DocumentContentElementProto wraps a
 * single ElementProto, and the sealed ElementProto hierarchy has twelve concrete kinds, one per
 * Type constant. On write, Jackson adds the subtype name under "A?" next to the element's
 * short-keyed fields. On read, that name picks the subclass from the JsonSubTypes list before any
 * field is bound. Each subclass takes the shared values as overriding constructor properties and
 * forwards them, with its own Type constant, to the base constructor, so base getters and subclass
 * properties return the same values. All subclasses are data classes, so equals, hashCode and copy
 * come from their constructor properties; only TableElementProto writes its own toString.
 */
package com.lorretor.document.dto

import com.lorretor.document.dto.DocumentContentAnimationProto.ElementAnimationProto
import com.lorretor.document.dto.DocumentContentAnimationProto.RepeatingAnimationsProto
import com.lorretor.document.dto.DocumentContentBaseWeb2Proto.AltTextProto
import com.lorretor.document.dto.DocumentContentTableProto.TableLayoutProto
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Wrapper holding exactly one element. The concrete subtype is chosen from the type id in the
 * nested polymorphic annotations below.
 */
data class DocumentContentElementProto(val element: ElementProto) {
  /**
   * The subtype name is written as an extra JSON property named "A?". This is separate from "A",
   * which carries top. Renaming either would break reading of stored payloads.
   */
  @JsonTypeInfo(
      use = JsonTypeInfo.Id.NAME,
      include = JsonTypeInfo.As.PROPERTY,
      property = "A?")
  /**
   * Every concrete ElementProto subclass needs an entry here, or Jackson cannot pick it when
   * reading. The ids must stay unique, and changing an id stops older payloads that use it from
   * resolving.
   */
  @JsonSubTypes(
      JsonSubTypes.Type(ElementProto.TextElementProto::class, name = "K"),
      JsonSubTypes.Type(ElementProto.RectElementProto::class, name = "I"),
      JsonSubTypes.Type(ElementProto.LayoutElementProto::class, name = "6"),
      JsonSubTypes.Type(ElementProto.TableElementProto::class, name = "V"),
      JsonSubTypes.Type(ElementProto.ControlledElementProto::class, name = "BC"),
      JsonSubTypes.Type(ElementProto.LineElementProto::class, name = "U"),
      JsonSubTypes.Type(ElementProto.EmbedElementProto::class, name = "O"),
      JsonSubTypes.Type(ElementProto.ShapeElementProto::class, name = "J"),
      JsonSubTypes.Type(ElementProto.GroupElementProto::class, name = "H"),
      JsonSubTypes.Type(ElementProto.ChartElementProto::class, name = "M"),
      JsonSubTypes.Type(ElementProto.SheetElementProto::class, name = "4"),
      JsonSubTypes.Type(ElementProto.GridElementProto::class, name = "L"))
  /**
   * Base for all element kinds. Shared fields are declared once here with their JSON keys, and
   * each subclass overrides them as constructor properties. The type argument is not stored as a
   * property, so the JSON type id comes only from the subtype annotations above, not from Type. A
   * new element kind needs a Type value, a subclass passing it, and a subtype entry.
   */
  sealed class ElementProto(
      type: Type,
      @get:JsonProperty("A")
      open val top: Double,
      @get:JsonProperty("B")
      open val left: Double,
      @get:JsonProperty("D")
      open val width: Double,
      @get:JsonProperty("C")
      open val height: Double,
      @get:JsonProperty("E")
      open val rotation: Double,
      @get:JsonProperty("F")
      open val transparency: Double,
      @get:JsonProperty("8")
      open val sourceRef: String?,
      @get:JsonProperty("0")
      open val startUs: Double?,
      @get:JsonProperty("1")
      open val durationUs: Double?,
      @get:JsonProperty("BD")
      open val effects: List<ElementEffectProto>,
      @get:JsonProperty("BE")
      open val effectTombstones: List<Int>,
      @get:JsonProperty("BA")
      open val videoEffects: List<VideoEffectProto>,
      @get:JsonProperty("BB")
      open val videoEffectTombstones: List<Int>,
      @get:JsonProperty("X")
      open val animation: ElementAnimationProto?,
      @get:JsonProperty("3")
      open val repeatingAnimations: RepeatingAnimationsProto?,
      @get:JsonProperty("G")
      open val link: String?,
      @get:JsonProperty("Q")
      open val locked: Boolean,
      @get:JsonProperty("R")
      open val unlockedAspects: UnlockedAspectsProto?,
      @get:JsonProperty("S")
      open val preventUnlock: Boolean,
      @get:JsonProperty("N")
      open val contentRole: String?,
      @get:JsonProperty("2")
      open val altText: AltTextProto?,
      @get:JsonProperty("Y")
      open val actionGroup: String?,
      @get:JsonProperty("P")
      open val commentIds: List<String>,
      @get:JsonProperty("5")
      open val reactionSetIds: Map<String, Int>,
      @get:JsonProperty("T")
      open val selectedBy: Map<String, Int>,
      @get:JsonProperty("Z")
      open val anchor: String?,
      @get:JsonProperty("W")
      open val clientAnchors: Map<String, String>
  ) {

    // Text element. Keys "a", "c", "_" and "m" are scoped to this subtype. The same letters mean
    // different fields in other subclasses, so a key is only meaningful together with the type id.
    // Because this is a data class, equals, hashCode and copy cover every constructor property,
    // including the overridden shared ones.
    data class TextElementProto(
        override val top: Double,
        override val left: Double,
        override val width: Double,
        override val height: Double,
        override val rotation: Double,
        override val transparency: Double,
        override val sourceRef: String?,
        override val startUs: Double?,
        override val durationUs: Double?,
        override val effects: List<ElementEffectProto>,
        override val effectTombstones: List<Int>,
        override val videoEffects: List<VideoEffectProto>,
        override val videoEffectTombstones: List<Int>,
        override val animation: ElementAnimationProto?,
        override val repeatingAnimations: RepeatingAnimationsProto?,
        override val link: String?,
        override val locked: Boolean,
        override val unlockedAspects: UnlockedAspectsProto?,
        override val preventUnlock: Boolean,
        override val contentRole: String?,
        override val altText: AltTextProto?,
        override val actionGroup: String?,
        override val commentIds: List<String>,
        override val reactionSetIds: Map<String, Int>,
        override val selectedBy: Map<String, Int>,
        override val anchor: String?,
        override val clientAnchors: Map<String, String>,
        @get:JsonProperty("a")
        val areaHeight: Double,
        @get:JsonProperty("c")
        val areaWidth: Double,
        @get:JsonProperty("_")
        val id: String?,
        @get:JsonProperty("m")
        val presetIndex: Int,
        @get:JsonProperty("BH")
        val templateVersion: String?,
        @get:JsonProperty("d")
        val cells: Map<String, Any>
    ) : ElementProto(
        Type.TEXT,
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
        actionGroup,
        commentIds,
        reactionSetIds,
        selectedBy,
        anchor,
        clientAnchors)

    // Rect element. Its field set and keys match ShapeElementProto exactly. The two are told apart
    // only by their type ids, so a change to one layout usually needs the same change in the
    // other.
    data class RectElementProto(
        override val top: Double,
        override val left: Double,
        override val width: Double,
        override val height: Double,
        override val rotation: Double,
        override val transparency: Double,
        override val sourceRef: String?,
        override val startUs: Double?,
        override val durationUs: Double?,
        override val effects: List<ElementEffectProto>,
        override val effectTombstones: List<Int>,
        override val videoEffects: List<VideoEffectProto>,
        override val videoEffectTombstones: List<Int>,
        override val animation: ElementAnimationProto?,
        override val repeatingAnimations: RepeatingAnimationsProto?,
        override val link: String?,
        override val locked: Boolean,
        override val unlockedAspects: UnlockedAspectsProto?,
        override val preventUnlock: Boolean,
        override val contentRole: String?,
        override val altText: AltTextProto?,
        override val actionGroup: String?,
        override val commentIds: List<String>,
        override val reactionSetIds: Map<String, Int>,
        override val selectedBy: Map<String, Int>,
        override val anchor: String?,
        override val clientAnchors: Map<String, String>,
        @get:JsonProperty("_")
        val id: String?,
        @get:JsonProperty("b")
        val source: SourceProto?,
        @get:JsonProperty("j")
        val viewbox: LTWHProto?,
        @get:JsonProperty("s")
        val singlePath: SinglePathContentProto?,
        @get:JsonProperty("p")
        val pathLink: Boolean,
        @get:JsonProperty("c")
        val paths: List<ShapePathProto>,
        @get:JsonProperty("d")
        val maskPaths: List<ShapePathProto>,
        @get:JsonProperty("k")
        val presetIndex: Int,
        @get:JsonProperty("e")
        val options: Map<String, OptionValueProto>,
        @get:JsonProperty("u")
        val measuredWidth: Double,
        @get:JsonProperty("v")
        val measuredHeight: Double,
        @get:JsonProperty("o")
        val colors: Map<String, ColorFillProto>,
        @get:JsonProperty("l")
        val meta: ShapeMetaProto
    ) : ElementProto(
        Type.RECT,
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
        actionGroup,
        commentIds,
        reactionSetIds,
        selectedBy,
        anchor,
        clientAnchors)

    // Layout element. Sections are keyed by string in elements. An empty map is a valid value, not
    // a missing one. playbackTemplate and templateVersion use "h" and "q" here, not the "BK"–"BM"
    // keys used by GroupElementProto.
    data class LayoutElementProto(
        override val top: Double,
        override val left: Double,
        override val width: Double,
        override val height: Double,
        override val rotation: Double,
        override val transparency: Double,
        override val sourceRef: String?,
        override val startUs: Double?,
        override val durationUs: Double?,
        override val effects: List<ElementEffectProto>,
        override val effectTombstones: List<Int>,
        override val videoEffects: List<VideoEffectProto>,
        override val videoEffectTombstones: List<Int>,
        override val animation: ElementAnimationProto?,
        override val repeatingAnimations: RepeatingAnimationsProto?,
        override val link: String?,
        override val locked: Boolean,
        override val unlockedAspects: UnlockedAspectsProto?,
        override val preventUnlock: Boolean,
        override val contentRole: String?,
        override val altText: AltTextProto?,
        override val actionGroup: String?,
        override val commentIds: List<String>,
        override val reactionSetIds: Map<String, Int>,
        override val selectedBy: Map<String, Int>,
        override val anchor: String?,
        override val clientAnchors: Map<String, String>,
        @get:JsonProperty("a")
        val areaHeight: Double,
        @get:JsonProperty("c")
        val areaWidth: Double,
        @get:JsonProperty("_")
        val id: String?,
        @get:JsonProperty("h")
        val playbackTemplate: Int?,
        @get:JsonProperty("i")
        val playbackVariant: String?,
        @get:JsonProperty("q")
        val templateVersion: String?,
        @get:JsonProperty("l")
        val elements: Map<String, LayoutSectionProto>
    ) : ElementProto(
        Type.LAYOUT,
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
        actionGroup,
        commentIds,
        reactionSetIds,
        selectedBy,
        anchor,
        clientAnchors)

    // The primary constructor is private, so outside this class instances come only from
    // reflective creation such as Jackson's, not from direct calls. The generated copy stays
    // available.
    data class TableElementProto private constructor(
        override val top: Double,
        override val left: Double,
        override val width: Double,
        override val height: Double,
        override val rotation: Double,
        override val transparency: Double,
        override val sourceRef: String?,
        override val startUs: Double?,
        override val durationUs: Double?,
        override val effects: List<ElementEffectProto>,
        override val effectTombstones: List<Int>,
        override val videoEffects: List<VideoEffectProto>,
        override val videoEffectTombstones: List<Int>,
        override val animation: ElementAnimationProto?,
        override val repeatingAnimations: RepeatingAnimationsProto?,
        override val link: String?,
        override val locked: Boolean,
        override val unlockedAspects: UnlockedAspectsProto?,
        override val preventUnlock: Boolean,
        override val contentRole: String?,
        override val altText: AltTextProto?,
        override val actionGroup: String?,
        override val commentIds: List<String>,
        override val reactionSetIds: Map<String, Int>,
        override val selectedBy: Map<String, Int>,
        override val anchor: String?,
        override val clientAnchors: Map<String, String>,
        @get:JsonProperty("_")
        val id: String?,
        @get:JsonProperty("a")
        val contentWidth: Double,
        @get:JsonProperty("b")
        val contentHeight: Double,
        @get:JsonProperty("c")
        val cells: Map<String, Any>,
        @get:JsonProperty("d")
        val layout: TableLayoutProto
    ) : ElementProto(
        Type.TABLE,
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
        actionGroup,
        commentIds,
        reactionSetIds,
        selectedBy,
        anchor,
        clientAnchors) {

      // Lists every property except link.
      override fun toString(): String {
        // Fields are appended in constructor order, shared fields first, so the output lines up
        // with the property order of the other subclasses' generated toString.
        val sb = StringBuilder(TableElementProto::class.java.simpleName)
        // The builder was created holding the simple name of the class literal, and this brace
        // starts the field list, so output begins "TableElementProto{". A data class is final, so
        // no subclass can exist and the static name always matches the runtime class.
        sb.append("{")
        // A Double in a string template prints through Kotlin's Double.toString, with no rounding
        // and no locale. For example, 12 prints as "top=12.0" and 0.1 + 0.2 prints as
        // "top=0.30000000000000004".
        sb.append("top=$top")
        // Each field except the last is followed by this same ", " separator, so every entry in
        // the output is split on exactly one comma and space.
        sb.append(", ")
        // left uses the same Double formatting as top, so a whole-number position such as 40
        // always shows a trailing ".0", as in "left=40.0".
        sb.append("left=$left")
        sb.append(", ")
        // width is the outer element box from the shared fields. It is printed apart from
        // contentWidth further down, and nothing here compares the two.
        sb.append("width=$width")
        sb.append(", ")
        // height is the outer element box, the partner of width. Like width, it is printed as
        // stored, with no clamping of zero or negative values.
        sb.append("height=$height")
        sb.append(", ")
        // rotation is printed raw, with no unit conversion or wrapping into a range. A value of
        // 370 shows as "rotation=370.0", not 10.0.
        sb.append("rotation=$rotation")
        sb.append(", ")
        // Special Double values print as words: NaN shows as "transparency=NaN" and positive
        // infinity as "transparency=Infinity". A reader of the output sees exactly what was
        // stored.
        sb.append("transparency=$transparency")
        sb.append(", ")
        // sourceRef is a nullable String. A null prints as the four letters "null", and a string
        // is printed without quotes, so a null reference and the text "null" look the same here.
        sb.append("sourceRef=$sourceRef")
        sb.append(", ")
        // startUs is a nullable Double. Null prints "startUs=null". Large values switch to
        // scientific notation from 10,000,000 up, so 12,000,000 prints as "startUs=1.2E7", not as
        // a plain digit string.
        sb.append("startUs=$startUs")
        sb.append(", ")
        // Small values also switch notation: below 0.001 Double.toString uses an exponent, so
        // 0.0005 prints as "durationUs=5.0E-4", while 0.5 prints as "durationUs=0.5".
        sb.append("durationUs=$durationUs")
        sb.append(", ")
        // With the usual JDK list classes, a list prints as "[a, b]", using each element's own
        // toString, and an empty list prints as "[]". The text of each effect therefore depends
        // entirely on the ElementEffectProto toString.
        sb.append("effects=$effects")
        sb.append(", ")
        // Tombstones are plain Ints, so a list holding 3 and 7 prints as "effectTombstones=[3,
        // 7]". List order is kept as stored.
        sb.append("effectTombstones=$effectTombstones")
        sb.append(", ")
        // videoEffects is formatted like effects, but holds VideoEffectProto entries, each printed
        // by that type's toString.
        sb.append("videoEffects=$videoEffects")
        sb.append(", ")
        // This tombstone list is printed apart from effectTombstones, so the two index lists can
        // be told apart even when they hold the same numbers.
        sb.append("videoEffectTombstones=$videoEffectTombstones")
        sb.append(", ")
        // animation is nullable. When absent it prints "animation=null", and otherwise it prints
        // whatever ElementAnimationProto's toString returns.
        sb.append("animation=$animation")
        sb.append(", ")
        // repeatingAnimations is nullable and printed by its own toString. It is the last of the
        // animation-related shared fields before the lock fields.
        sb.append("repeatingAnimations=$repeatingAnimations")
        sb.append(", ")
        // A Boolean prints as "true" or "false", so this shows as "locked=true" or "locked=false".
        sb.append("locked=$locked")
        sb.append(", ")
        // unlockedAspects is nullable and printed by its own toString. It sits between the two
        // lock flags, matching constructor order.
        sb.append("unlockedAspects=$unlockedAspects")
        sb.append(", ")
        // preventUnlock is printed on its own, separate from locked. A state such as
        // "locked=false" together with "preventUnlock=true" is shown as given, and nothing here
        // reconciles the two flags.
        sb.append("preventUnlock=$preventUnlock")
        sb.append(", ")
        // contentRole is a nullable String, printed without quotes, or as "null" when absent.
        sb.append("contentRole=$contentRole")
        sb.append(", ")
        // altText is a nullable AltTextProto, printed by that type's toString. Any text it holds
        // is inserted without escaping.
        sb.append("altText=$altText")
        sb.append(", ")
        // actionGroup is a nullable String, printed like contentRole.
        sb.append("actionGroup=$actionGroup")
        sb.append(", ")
        // Comment ids are strings printed without quotes inside brackets, so ids "c1" and "c2"
        // show as "commentIds=[c1, c2]".
        sb.append("commentIds=$commentIds")
        sb.append(", ")
        // With the usual JDK maps this prints as "{key=value, ...}", for example
        // "reactionSetIds={r1=2}". Entry order follows the map's own iteration order, which is
        // insertion order for a LinkedHashMap.
        sb.append("reactionSetIds=$reactionSetIds")
        sb.append(", ")
        // selectedBy has the same Map<String, Int> shape as reactionSetIds and prints in the same
        // "{key=value}" form, for example "selectedBy={u1=0}".
        sb.append("selectedBy=$selectedBy")
        sb.append(", ")
        // anchor is a nullable String, printed as is or as "null".
        sb.append("anchor=$anchor")
        sb.append(", ")
        // Map keys and values are not escaped, so a value that contains ", " or "=" reads like
        // extra entries. Output such as "clientAnchors={a=b, c}" cannot be split back into entries
        // with certainty.
        sb.append("clientAnchors=$clientAnchors")
        // This separator marks the point where the shared ElementProto fields end and the
        // table-specific fields begin.
        sb.append(", ")
        // id is the first table-specific field. It is nullable and prints "id=null" when absent.
        sb.append("id=$id")
        sb.append(", ")
        // contentWidth is printed next to the outer width shown earlier. With contentWidth 640 and
        // width 320, both "width=320.0" and "contentWidth=640.0" appear, and no ratio is worked
        // out here.
        sb.append("contentWidth=$contentWidth")
        sb.append(", ")
        // contentHeight pairs with contentWidth and uses the same Double formatting, so 480 prints
        // as "contentHeight=480.0".
        sb.append("contentHeight=$contentHeight")
        sb.append(", ")
        // cells values are typed Any. When Jackson binds untyped values, it builds JSON objects as
        // LinkedHashMap and arrays as ArrayList, so a nested object prints as "{k=v}" and an array
        // as "[..]". This entry can make up most of the output for a large table.
        sb.append("cells=$cells")
        sb.append(", ")
        // layout is a non-null TableLayoutProto and is the final field. It is printed by its own
        // toString, with no separator after it.
        sb.append("layout=$layout")
        // The closing brace matches the "{" opened after the simple class name.
        sb.append("}")
        // Each call rebuilds the whole string from the current property values, so the cost grows
        // with the size of cells and the lists. An element with all-empty collections still yields
        // one line of the form "TableElementProto{top=0.0, left=0.0, ..., layout=...}".
        return sb.toString()
      }
    }

    // Sheet element. columnWidths and rowHeights are positional lists. Nothing here checks their
    // sizes against each other or against quadrants.
    data class SheetElementProto(
        override val top: Double,
        override val left: Double,
        override val width: Double,
        override val height: Double,
        override val rotation: Double,
        override val transparency: Double,
        override val sourceRef: String?,
        override val startUs: Double?,
        override val durationUs: Double?,
        override val effects: List<ElementEffectProto>,
        override val effectTombstones: List<Int>,
        override val videoEffects: List<VideoEffectProto>,
        override val videoEffectTombstones: List<Int>,
        override val animation: ElementAnimationProto?,
        override val repeatingAnimations: RepeatingAnimationsProto?,
        override val link: String?,
        override val locked: Boolean,
        override val unlockedAspects: UnlockedAspectsProto?,
        override val preventUnlock: Boolean,
        override val contentRole: String?,
        override val altText: AltTextProto?,
        override val actionGroup: String?,
        override val commentIds: List<String>,
        override val reactionSetIds: Map<String, Int>,
        override val selectedBy: Map<String, Int>,
        override val anchor: String?,
        override val clientAnchors: Map<String, String>,
        @get:JsonProperty("_")
        val id: String?,
        @get:JsonProperty("b")
        val columnWidths: List<Double>,
        @get:JsonProperty("c")
        val rowHeights: List<Double>,
        @get:JsonProperty("d")
        val quadrants: Map<String, SheetQuadrantProto>
    ) : ElementProto(
        Type.SHEET,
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
        actionGroup,
        commentIds,
        reactionSetIds,
        selectedBy,
        anchor,
        clientAnchors)

    // Chart element. resource is non-null, so a payload without "d" for this subtype cannot be
    // built into this class.
    data class ChartElementProto(
        override val top: Double,
        override val left: Double,
        override val width: Double,
        override val height: Double,
        override val rotation: Double,
        override val transparency: Double,
        override val sourceRef: String?,
        override val startUs: Double?,
        override val durationUs: Double?,
        override val effects: List<ElementEffectProto>,
        override val effectTombstones: List<Int>,
        override val videoEffects: List<VideoEffectProto>,
        override val videoEffectTombstones: List<Int>,
        override val animation: ElementAnimationProto?,
        override val repeatingAnimations: RepeatingAnimationsProto?,
        override val link: String?,
        override val locked: Boolean,
        override val unlockedAspects: UnlockedAspectsProto?,
        override val preventUnlock: Boolean,
        override val contentRole: String?,
        override val altText: AltTextProto?,
        override val actionGroup: String?,
        override val commentIds: List<String>,
        override val reactionSetIds: Map<String, Int>,
        override val selectedBy: Map<String, Int>,
        override val anchor: String?,
        override val clientAnchors: Map<String, String>,
        @get:JsonProperty("_")
        val id: String?,
        @get:JsonProperty("a")
        val areaHeight: Double,
        @get:JsonProperty("c")
        val areaWidth: Double,
        @get:JsonProperty("d")
        val resource: AssetRefProto
    ) : ElementProto(
        Type.CHART,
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
        actionGroup,
        commentIds,
        reactionSetIds,
        selectedBy,
        anchor,
        clientAnchors)

    // Line element. All three formats are required. points is a flat list of Doubles, and nothing
    // here constrains its length.
    data class LineElementProto(
        override val top: Double,
        override val left: Double,
        override val width: Double,
        override val height: Double,
        override val rotation: Double,
        override val transparency: Double,
        override val sourceRef: String?,
        override val startUs: Double?,
        override val durationUs: Double?,
        override val effects: List<ElementEffectProto>,
        override val effectTombstones: List<Int>,
        override val videoEffects: List<VideoEffectProto>,
        override val videoEffectTombstones: List<Int>,
        override val animation: ElementAnimationProto?,
        override val repeatingAnimations: RepeatingAnimationsProto?,
        override val link: String?,
        override val locked: Boolean,
        override val unlockedAspects: UnlockedAspectsProto?,
        override val preventUnlock: Boolean,
        override val contentRole: String?,
        override val altText: AltTextProto?,
        override val actionGroup: String?,
        override val commentIds: List<String>,
        override val reactionSetIds: Map<String, Int>,
        override val selectedBy: Map<String, Int>,
        override val anchor: String?,
        override val clientAnchors: Map<String, String>,
        @get:JsonProperty("_")
        val id: String?,
        @get:JsonProperty("a")
        val lineFormat: LineFormatProto,
        @get:JsonProperty("BV")
        val beginFormat: LineFormatProto,
        @get:JsonProperty("BW")
        val endFormat: LineFormatProto,
        @get:JsonProperty("d")
        val points: List<Double>
    ) : ElementProto(
        Type.LINE,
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
        actionGroup,
        commentIds,
        reactionSetIds,
        selectedBy,
        anchor,
        clientAnchors)

    // Embed element. source is a non-null String under "d". Nothing here restricts its content.
    data class EmbedElementProto(
        override val top: Double,
        override val left: Double,
        override val width: Double,
        override val height: Double,
        override val rotation: Double,
        override val transparency: Double,
        override val sourceRef: String?,
        override val startUs: Double?,
        override val durationUs: Double?,
        override val effects: List<ElementEffectProto>,
        override val effectTombstones: List<Int>,
        override val videoEffects: List<VideoEffectProto>,
        override val videoEffectTombstones: List<Int>,
        override val animation: ElementAnimationProto?,
        override val repeatingAnimations: RepeatingAnimationsProto?,
        override val link: String?,
        override val locked: Boolean,
        override val unlockedAspects: UnlockedAspectsProto?,
        override val preventUnlock: Boolean,
        override val contentRole: String?,
        override val altText: AltTextProto?,
        override val actionGroup: String?,
        override val commentIds: List<String>,
        override val reactionSetIds: Map<String, Int>,
        override val selectedBy: Map<String, Int>,
        override val anchor: String?,
        override val clientAnchors: Map<String, String>,
        @get:JsonProperty("_")
        val id: String?,
        @get:JsonProperty("d")
        val source: String
    ) : ElementProto(
        Type.EMBED,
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
        actionGroup,
        commentIds,
        reactionSetIds,
        selectedBy,
        anchor,
        clientAnchors)

    // Controlled element. It adds only the control under "bG". That key differs in case from the
    // "BG"-style upper-case keys used elsewhere, so it must be kept exactly as written.
    data class ControlledElementProto(
        override val top: Double,
        override val left: Double,
        override val width: Double,
        override val height: Double,
        override val rotation: Double,
        override val transparency: Double,
        override val sourceRef: String?,
        override val startUs: Double?,
        override val durationUs: Double?,
        override val effects: List<ElementEffectProto>,
        override val effectTombstones: List<Int>,
        override val videoEffects: List<VideoEffectProto>,
        override val videoEffectTombstones: List<Int>,
        override val animation: ElementAnimationProto?,
        override val repeatingAnimations: RepeatingAnimationsProto?,
        override val link: String?,
        override val locked: Boolean,
        override val unlockedAspects: UnlockedAspectsProto?,
        override val preventUnlock: Boolean,
        override val contentRole: String?,
        override val altText: AltTextProto?,
        override val actionGroup: String?,
        override val commentIds: List<String>,
        override val reactionSetIds: Map<String, Int>,
        override val selectedBy: Map<String, Int>,
        override val anchor: String?,
        override val clientAnchors: Map<String, String>,
        @get:JsonProperty("bG")
        val control: ElementControlProto
    ) : ElementProto(
        Type.CONTROLLED,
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
        actionGroup,
        commentIds,
        reactionSetIds,
        selectedBy,
        anchor,
        clientAnchors)

    // Shape element. It has the same fields and keys as RectElementProto and differs only by its
    // type id.
    data class ShapeElementProto(
        override val top: Double,
        override val left: Double,
        override val width: Double,
        override val height: Double,
        override val rotation: Double,
        override val transparency: Double,
        override val sourceRef: String?,
        override val startUs: Double?,
        override val durationUs: Double?,
        override val effects: List<ElementEffectProto>,
        override val effectTombstones: List<Int>,
        override val videoEffects: List<VideoEffectProto>,
        override val videoEffectTombstones: List<Int>,
        override val animation: ElementAnimationProto?,
        override val repeatingAnimations: RepeatingAnimationsProto?,
        override val link: String?,
        override val locked: Boolean,
        override val unlockedAspects: UnlockedAspectsProto?,
        override val preventUnlock: Boolean,
        override val contentRole: String?,
        override val altText: AltTextProto?,
        override val actionGroup: String?,
        override val commentIds: List<String>,
        override val reactionSetIds: Map<String, Int>,
        override val selectedBy: Map<String, Int>,
        override val anchor: String?,
        override val clientAnchors: Map<String, String>,
        @get:JsonProperty("_")
        val id: String?,
        @get:JsonProperty("b")
        val source: SourceProto?,
        @get:JsonProperty("j")
        val viewbox: LTWHProto?,
        @get:JsonProperty("s")
        val singlePath: SinglePathContentProto?,
        @get:JsonProperty("p")
        val pathLink: Boolean,
        @get:JsonProperty("c")
        val paths: List<ShapePathProto>,
        @get:JsonProperty("d")
        val maskPaths: List<ShapePathProto>,
        @get:JsonProperty("k")
        val presetIndex: Int,
        @get:JsonProperty("e")
        val options: Map<String, OptionValueProto>,
        @get:JsonProperty("u")
        val measuredWidth: Double,
        @get:JsonProperty("v")
        val measuredHeight: Double,
        @get:JsonProperty("o")
        val colors: Map<String, ColorFillProto>,
        @get:JsonProperty("l")
        val meta: ShapeMetaProto
    ) : ElementProto(
        Type.SHAPE,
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
        actionGroup,
        commentIds,
        reactionSetIds,
        selectedBy,
        anchor,
        clientAnchors)

    // Group element. childRefs lists child references as strings under "a". The order of the list
    // is kept as given. Playback fields use "BK"/"BL"/"BM", which differ from the keys used in
    // LayoutElementProto.
    data class GroupElementProto(
        override val top: Double,
        override val left: Double,
        override val width: Double,
        override val height: Double,
        override val rotation: Double,
        override val transparency: Double,
        override val sourceRef: String?,
        override val startUs: Double?,
        override val durationUs: Double?,
        override val effects: List<ElementEffectProto>,
        override val effectTombstones: List<Int>,
        override val videoEffects: List<VideoEffectProto>,
        override val videoEffectTombstones: List<Int>,
        override val animation: ElementAnimationProto?,
        override val repeatingAnimations: RepeatingAnimationsProto?,
        override val link: String?,
        override val locked: Boolean,
        override val unlockedAspects: UnlockedAspectsProto?,
        override val preventUnlock: Boolean,
        override val contentRole: String?,
        override val altText: AltTextProto?,
        override val actionGroup: String?,
        override val commentIds: List<String>,
        override val reactionSetIds: Map<String, Int>,
        override val selectedBy: Map<String, Int>,
        override val anchor: String?,
        override val clientAnchors: Map<String, String>,
        @get:JsonProperty("a")
        val childRefs: List<String>,
        @get:JsonProperty("BK")
        val playbackTemplate: Int?,
        @get:JsonProperty("BL")
        val playbackVariant: String?,
        @get:JsonProperty("BM")
        val templateVersion: String?
    ) : ElementProto(
        Type.GROUP,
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
        actionGroup,
        commentIds,
        reactionSetIds,
        selectedBy,
        anchor,
        clientAnchors)

    // Grid element. Regions are keyed by string in grids under "i".
    data class GridElementProto(
        override val top: Double,
        override val left: Double,
        override val width: Double,
        override val height: Double,
        override val rotation: Double,
        override val transparency: Double,
        override val sourceRef: String?,
        override val startUs: Double?,
        override val durationUs: Double?,
        override val effects: List<ElementEffectProto>,
        override val effectTombstones: List<Int>,
        override val videoEffects: List<VideoEffectProto>,
        override val videoEffectTombstones: List<Int>,
        override val animation: ElementAnimationProto?,
        override val repeatingAnimations: RepeatingAnimationsProto?,
        override val link: String?,
        override val locked: Boolean,
        override val unlockedAspects: UnlockedAspectsProto?,
        override val preventUnlock: Boolean,
        override val contentRole: String?,
        override val altText: AltTextProto?,
        override val actionGroup: String?,
        override val commentIds: List<String>,
        override val reactionSetIds: Map<String, Int>,
        override val selectedBy: Map<String, Int>,
        override val anchor: String?,
        override val clientAnchors: Map<String, String>,
        @get:JsonProperty("_")
        val id: String?,
        @get:JsonProperty("a")
        val areaHeight: Double,
        @get:JsonProperty("c")
        val areaWidth: Double,
        @get:JsonProperty("i")
        val grids: Map<String, GridRegionProto>
    ) : ElementProto(
        Type.GRID,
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
        actionGroup,
        commentIds,
        reactionSetIds,
        selectedBy,
        anchor,
        clientAnchors)

    // Kind tag passed to the base constructor by each subclass. Reordering the constants changes
    // their ordinal values and their compareTo order, though not the JSON type ids.
    enum class Type {
      // Each constant is used by exactly one subclass.
      GROUP,
      CONTROLLED,
      CHART,
      GRID,
      LAYOUT,
      TABLE,
      SHEET,
      LINE,
      RECT,
      SHAPE,
      TEXT,
      EMBED
    }
  }
}
