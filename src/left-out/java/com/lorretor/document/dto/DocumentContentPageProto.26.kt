/*
 * Maps page elements to and from JSON with Jackson. Each element kind is a subclass of a sealed
 * base class, and every property is written under a short key. When reading, Jackson looks at a
 * type-tag property, picks the subclass registered for that tag, and fills its properties from
 * their keyed values. When writing, it emits the tag together with the getter-annotated keys. The
 * base class holds the geometry, timing, effects, locking, accessibility and collaboration fields
 * shared by every element, while the table subclass restates them and adds its own size, cells and
 * layout, plus a hand-written toString for logs.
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
 * Holds no state or members of its own; it only serves as the enclosing scope for the element
 * types below.
 */
class DocumentContentPageProto {

  /**
   * Tells Jackson to write and read the subtype as a logical name stored in a property of the
   * element object itself, under the key given here, rather than wrapping the element or using
   * Java class names.
   */
  @JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "A?"
  )
  /**
   * Each entry binds one tag to one subclass; by default Jackson fails when the JSON carries a tag
   * not listed here, so a new element kind needs an entry before it can be read.
   */
  @JsonSubTypes(
    JsonSubTypes.Type(name = "9", value = DesignElementProto::class),
    JsonSubTypes.Type(name = "H", value = GroupElementProto::class),
    JsonSubTypes.Type(name = "BC", value = ControlledElementProto::class),
    JsonSubTypes.Type(name = "M", value = ChartElementProto::class),
    JsonSubTypes.Type(name = "L", value = GridElementProto::class),
    JsonSubTypes.Type(name = "6", value = LayoutElementProto::class),
    JsonSubTypes.Type(name = "V", value = TableElementProto::class),
    JsonSubTypes.Type(name = "4", value = SheetElementProto::class),
    JsonSubTypes.Type(name = "U", value = LineElementProto::class),
    JsonSubTypes.Type(name = "I", value = RectElementProto::class),
    JsonSubTypes.Type(name = "J", value = ShapeElementProto::class),
    JsonSubTypes.Type(name = "K", value = TextElementProto::class),
    JsonSubTypes.Type(name = "O", value = EmbedElementProto::class)
  )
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
    open val sourceRef: String? = null,

    /**
     * startUs might be null if no value is set for it
     */
    @get:JsonProperty("0")
    open val startUs: Double? = null,
    /**
     * durationUs might be null if no value is set for it
     */
    @get:JsonProperty("1")
    open val durationUs: Double? = null,
    @get:JsonProperty("BD")
    open val effects: List<Any>,
    @get:JsonProperty("BE")
    open val effectTombstones: List<Int>,
    @get:JsonProperty("BA")
    open val videoEffects: List<Any>,
    @get:JsonProperty("BB")
    open val videoEffectTombstones: List<Int>,
    @get:JsonProperty("X")
    open val animation: ElementAnimationProto? = null,
    @get:JsonProperty("3")
    open val repeatingAnimations: RepeatingAnimationsProto? = null,
    @get:JsonProperty("G")
    open val link: String? = null,
    @get:JsonProperty("Q")
    open val locked: Boolean = false,
    @get:JsonProperty("R")
    open val unlockedAspects: UnlockedAspectsProto? = null,
    @get:JsonProperty("S")
    open val preventUnlock: Boolean = false,
    @get:JsonProperty("N")
    open val contentRole: String? = null,
    @get:JsonProperty("2")
    open val altText: AltTextProto? = null,
    @get:JsonProperty("P")
    open val commentIds: List<String>,
    @get:JsonProperty("5")
    open val reactionSetIds: Map<String, Int>,
    @get:JsonProperty("T")
    open val selectedBy: Map<String, Int>,
    @get:JsonProperty("Z")
    open val anchor: String? = null,
    @get:JsonProperty("W")
    open val clientAnchors: Map<String, String>,
  ) {
    // Thirteen constants, one per subtype tag registered above and in the same order, so adding an
    // element kind means adding both a tag entry and a constant here.
    enum class Type {
      DESIGN,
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

    // Restates every base property as an override with the same JSON key and annotation, passes
    // them all up with type TABLE, and adds an optional id, the content size, a string-keyed cell
    // map and a layout. The @JvmSuppressWildcards on cells keeps the JVM signature as Map<String,
    // Object> instead of a wildcard-bounded value type. As a data class, its generated equals and
    // hashCode cover every constructor property, link included, even though toString below skips
    // link.
    data class TableElementProto private constructor(
      @get:JsonProperty("A")
      override val top: Double,
      @get:JsonProperty("B")
      override val left: Double,
      @get:JsonProperty("D")
      override val width: Double,
      @get:JsonProperty("C")
      override val height: Double,
      @get:JsonProperty("E")
      override val rotation: Double,
      @get:JsonProperty("F")
      override val transparency: Double,
      @get:JsonProperty("8")
      override val sourceRef: String? = null,

      /**
       * startUs might be null if no value is set for it
       */
      @get:JsonProperty("0")
      override val startUs: Double? = null,
      /**
       * durationUs might be null if no value is set for it
       */
      @get:JsonProperty("1")
      override val durationUs: Double? = null,
      @get:JsonProperty("BD")
      override val effects: List<Any>,
      @get:JsonProperty("BE")
      override val effectTombstones: List<Int>,
      @get:JsonProperty("BA")
      override val videoEffects: List<Any>,
      @get:JsonProperty("BB")
      override val videoEffectTombstones: List<Int>,
      @get:JsonProperty("X")
      override val animation: ElementAnimationProto? = null,
      @get:JsonProperty("3")
      override val repeatingAnimations: RepeatingAnimationsProto? = null,
      @get:JsonProperty("G")
      override val link: String? = null,
      @get:JsonProperty("Q")
      override val locked: Boolean = false,
      @get:JsonProperty("R")
      override val unlockedAspects: UnlockedAspectsProto? = null,
      @get:JsonProperty("S")
      override val preventUnlock: Boolean = false,
      @get:JsonProperty("N")
      override val contentRole: String? = null,
      @get:JsonProperty("2")
      override val altText: AltTextProto? = null,
      @get:JsonProperty("P")
      override val commentIds: List<String>,
      @get:JsonProperty("5")
      override val reactionSetIds: Map<String, Int>,
      @get:JsonProperty("T")
      override val selectedBy: Map<String, Int>,
      @get:JsonProperty("Z")
      override val anchor: String? = null,
      @get:JsonProperty("W")
      override val clientAnchors: Map<String, String>,
      @get:JsonProperty("_")
      val id: String? = null,
      @get:JsonProperty("a")
      val contentWidth: Double,
      @get:JsonProperty("b")
      val contentHeight: Double,
      @get:JsonProperty("c")
      val cells: @JvmSuppressWildcards Map<String, Any>,
      @get:JsonProperty("d")
      val layout: TableLayoutProto,
    ) : ElementProto(
      type = Type.TABLE,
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
    ) {

      // The string form leaves out link.
      override fun toString(): String {
        // Starts with the simple name taken from the class literal, not the runtime instance, so
        // the result reads like TableElementProto{top=0.0, left=10.0, ...}.
        val builder = StringBuilder(TableElementProto::class.java.simpleName)
        builder.append("{")
        // Fields follow the base constructor order and then the table's own fields; every pair
        // except the last is followed by ", ".
        builder.append("top=$top")
        builder.append(", ")
        builder.append("left=$left")
        builder.append(", ")
        builder.append("width=$width")
        builder.append(", ")
        builder.append("height=$height")
        builder.append(", ")
        builder.append("rotation=$rotation")
        builder.append(", ")
        builder.append("transparency=$transparency")
        builder.append(", ")
        builder.append("sourceRef=$sourceRef")
        builder.append(", ")
        builder.append("startUs=$startUs")
        builder.append(", ")
        builder.append("durationUs=$durationUs")
        builder.append(", ")
        builder.append("effects=$effects")
        builder.append(", ")
        builder.append("effectTombstones=$effectTombstones")
        builder.append(", ")
        builder.append("videoEffects=$videoEffects")
        builder.append(", ")
        builder.append("videoEffectTombstones=$videoEffectTombstones")
        builder.append(", ")
        builder.append("animation=$animation")
        builder.append(", ")
        builder.append("repeatingAnimations=$repeatingAnimations")
        builder.append(", ")
        // In constructor order, link would come right before locked, which is why locked follows
        // repeatingAnimations directly.
        builder.append("locked=$locked")
        builder.append(", ")
        builder.append("unlockedAspects=$unlockedAspects")
        builder.append(", ")
        builder.append("preventUnlock=$preventUnlock")
        builder.append(", ")
        builder.append("contentRole=$contentRole")
        builder.append(", ")
        builder.append("altText=$altText")
        builder.append(", ")
        builder.append("commentIds=$commentIds")
        builder.append(", ")
        builder.append("reactionSetIds=$reactionSetIds")
        builder.append(", ")
        builder.append("selectedBy=$selectedBy")
        builder.append(", ")
        builder.append("anchor=$anchor")
        builder.append(", ")
        builder.append("clientAnchors=$clientAnchors")
        builder.append(", ")
        // id is nullable and prints as id=null when unset, because Kotlin string templates render
        // null as the text null; the other nullable fields behave the same way.
        builder.append("id=$id")
        builder.append(", ")
        builder.append("contentWidth=$contentWidth")
        builder.append(", ")
        builder.append("contentHeight=$contentHeight")
        builder.append(", ")
        // cells and layout print through their own toString, so how much detail appears depends on
        // those types and on the values stored in the map.
        builder.append("cells=$cells")
        builder.append(", ")
        // The last pair is appended without a separator and the closing brace ends the string, so
        // the output always starts with the class name and "{" and ends with "}".
        return builder.append("layout=$layout").append("}").toString()
      }
    }

  }

}
