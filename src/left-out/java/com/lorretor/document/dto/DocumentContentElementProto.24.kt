/*
 * Defines the JSON data model for one kind of document content element. A sealed base class holds
 * the fields every element shares: position, size, timing, effects, animation, locking,
 * accessibility, comments and anchors. Jackson picks the concrete subclass from a short type name
 * stored beside those fields. ShapeElementProto extends the base with shape geometry and text
 * content, and redeclares each shared field as an override under the same short JSON key. Its
 * equals, hashCode and toString are written out by hand, so a new constructor field has to be
 * added to each of them as well.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * The private constructor and empty body mean this class is never instantiated; it only groups the
 * nested element types under one name.
 */
class DocumentContentElementProto private constructor() {

  /**
   * On write, Jackson adds a property named "A?" that holds the subtype's registered name; on
   * read, it uses that property to choose the class to build. The key is a different string from
   * "A", which carries top, so the two do not collide.
   */
  @JsonTypeInfo(
      use = JsonTypeInfo.Id.NAME,
      include = JsonTypeInfo.As.PROPERTY,
      property = "A?"
  )
  /**
   * Maps each short name to its subclass: a ShapeElementProto is written with "J", and an incoming
   * "J" builds one. By default Jackson rejects a name missing from this list, so a new subclass
   * needs an entry here with a name no other entry uses.
   */
  @JsonSubTypes(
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
  /**
   * Each constructor parameter is an open property whose getter carries its short JSON key, and
   * subclasses override all of them and pass the same values back up. Nullable fields may be null,
   * but the Doubles, Booleans, lists and maps may not, so a caller with nothing to store must pass
   * an empty collection.
   */
  sealed class ElementProto(
    // Concrete element kind passed by each subtype.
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
    open val effects: List<Any>,

    @get:JsonProperty("BE")
    open val effectTombstones: List<Int>,

    @get:JsonProperty("BA")
    open val videoEffects: List<Any>,

    @get:JsonProperty("BB")
    open val videoEffectTombstones: List<Int>,

    @get:JsonProperty("X")
    open val animation: DocumentContentAnimationProto.ElementAnimationProto?,

    @get:JsonProperty("3")
    open val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,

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
    open val altText: DocumentContentBaseWeb2Proto.AltTextProto?,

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

    // Holds one constant per subtype listed in @JsonSubTypes, in the same order, and
    // ShapeElementProto passes SHAPE up. The JSON type name comes from @JsonSubTypes, not from
    // these constants, so renaming a constant does not change the serialized form.
    enum class Type {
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

    // The shared fields are overridden one for one under the base's JSON keys, followed by
    // shape-only fields on the keys "_" and "a" to "h". Only textContentsResizeMode has a default
    // (null), so every other argument must be supplied. The constructor is private, so code
    // outside this class cannot call it directly.
    class ShapeElementProto private constructor(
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
      override val sourceRef: String?,
      @get:JsonProperty("0")
      override val startUs: Double?,
      @get:JsonProperty("1")
      override val durationUs: Double?,
      @get:JsonProperty("BD")
      override val effects: List<Any>,
      @get:JsonProperty("BE")
      override val effectTombstones: List<Int>,
      @get:JsonProperty("BA")
      override val videoEffects: List<Any>,
      @get:JsonProperty("BB")
      override val videoEffectTombstones: List<Int>,
      @get:JsonProperty("X")
      override val animation: DocumentContentAnimationProto.ElementAnimationProto?,
      @get:JsonProperty("3")
      override val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
      @get:JsonProperty("G")
      override val link: String?,
      @get:JsonProperty("Q")
      override val locked: Boolean,
      @get:JsonProperty("R")
      override val unlockedAspects: UnlockedAspectsProto?,
      @get:JsonProperty("S")
      override val preventUnlock: Boolean,
      @get:JsonProperty("N")
      override val contentRole: String?,
      @get:JsonProperty("2")
      override val altText: DocumentContentBaseWeb2Proto.AltTextProto?,
      @get:JsonProperty("Y")
      override val actionGroup: String?,
      @get:JsonProperty("P")
      override val commentIds: List<String>,
      @get:JsonProperty("5")
      override val reactionSetIds: Map<String, Int>,
      @get:JsonProperty("T")
      override val selectedBy: Map<String, Int>,
      @get:JsonProperty("Z")
      override val anchor: String?,
      @JsonProperty("W")
      override val clientAnchors: Map<String, String>,

      @get:JsonProperty("_")
      val id: String?,

      @get:JsonProperty("a")
      val viewBox: DocumentContentBaseWeb2Proto.AlignedBoxProto,

      @get:JsonProperty("b")
      val paths: List<Any>,

      @get:JsonProperty("d")
      val pathTombstones: List<Int>,

      @get:JsonProperty("c")
      val slice: DocumentContentShapeProto.ResizeSliceProto?,

      @get:JsonProperty("e")
      val editableAspects: DocumentContentShapeProto.ShapeEditableAspectsProto?,

      @get:JsonProperty("f")
      val textContents: List<Any>,

      @get:JsonProperty("g")
      val textContentTombstones: List<Int>,

      /**
       * Defines the resizing behavior of the shape's text contents.
       */
      @get:JsonProperty("h")
      val textContentsResizeMode: ShapeTextResizeMode? = null
    ) : ElementProto(
        Type.SHAPE, top, left, width, height, rotation, transparency, sourceRef, startUs, durationUs,
        effects, effectTombstones, videoEffects, videoEffectTombstones, animation,
        repeatingAnimations, link, locked, unlockedAspects, preventUnlock, contentRole, altText,
        actionGroup,
        commentIds, reactionSetIds, selectedBy, anchor, clientAnchors
    ) {

      // Folds in the same fields that equals compares, in the same order, using result = 31 *
      // result + fieldHash. For example, with top = 1.0 and left = 2.0 the first two steps give h
      // = 1.0.hashCode() and then 31 * h + 2.0.hashCode(). Int overflow simply wraps around. A
      // field added to equals needs a matching step here, or the two methods could disagree.
      override fun hashCode(): Int {
        var result = top.hashCode()
        result = 31 * result + left.hashCode()
        result = 31 * result + width.hashCode()
        result = 31 * result + height.hashCode()
        result = 31 * result + rotation.hashCode()
        result = 31 * result + transparency.hashCode()
        // A null sourceRef contributes 0, so result becomes just 31 times the previous value;
        // every nullable field below follows the same rule.
        result = 31 * result + (sourceRef?.hashCode() ?: 0)
        result = 31 * result + (startUs?.hashCode() ?: 0)
        result = 31 * result + (durationUs?.hashCode() ?: 0)
        result = 31 * result + effects.hashCode()
        result = 31 * result + effectTombstones.hashCode()
        result = 31 * result + videoEffects.hashCode()
        result = 31 * result + videoEffectTombstones.hashCode()
        result = 31 * result + (animation?.hashCode() ?: 0)
        result = 31 * result + (repeatingAnimations?.hashCode() ?: 0)
        result = 31 * result + (link?.hashCode() ?: 0)
        result = 31 * result + locked.hashCode()
        result = 31 * result + (unlockedAspects?.hashCode() ?: 0)
        result = 31 * result + preventUnlock.hashCode()
        result = 31 * result + (contentRole?.hashCode() ?: 0)
        result = 31 * result + (altText?.hashCode() ?: 0)
        result = 31 * result + (actionGroup?.hashCode() ?: 0)
        result = 31 * result + commentIds.hashCode()
        result = 31 * result + reactionSetIds.hashCode()
        result = 31 * result + selectedBy.hashCode()
        result = 31 * result + (anchor?.hashCode() ?: 0)
        result = 31 * result + clientAnchors.hashCode()
        // From here on the shape-only fields follow, in constructor order.
        result = 31 * result + (id?.hashCode() ?: 0)
        // viewBox is non-null, so it is hashed directly, unlike slice and editableAspects below.
        result = 31 * result + viewBox.hashCode()
        result = 31 * result + paths.hashCode()
        result = 31 * result + pathTombstones.hashCode()
        result = 31 * result + (slice?.hashCode() ?: 0)
        result = 31 * result + (editableAspects?.hashCode() ?: 0)
        result = 31 * result + textContents.hashCode()
        result = 31 * result + textContentTombstones.hashCode()
        result = 31 * result + (textContentsResizeMode?.hashCode() ?: 0)
        return result
      }

      // Builds "ShapeElementProto{name=value, ...}" with the pairs joined by ", ". Nested objects,
      // lists and maps print through their own toString, and null prints as null. For top = 1.0
      // and left = 2.0 the text begins "ShapeElementProto{top=1.0, left=2.0".
      override fun toString(): String {
        return StringBuilder()
            .apply {
              // simpleName comes from the runtime class, which is always ShapeElementProto because
              // the class is final.
              append(javaClass.simpleName)
              append("{")
              append("top=$top")
              append(", ")
              append("left=$left")
              append(", ")
              append("width=$width")
              append(", ")
              append("height=$height")
              append(", ")
              append("rotation=$rotation")
              append(", ")
              append("transparency=$transparency")
              append(", ")
              append("sourceRef=$sourceRef")
              append(", ")
              append("startUs=$startUs")
              append(", ")
              append("durationUs=$durationUs")
              append(", ")
              append("effects=$effects")
              append(", ")
              append("effectTombstones=$effectTombstones")
              append(", ")
              append("videoEffects=$videoEffects")
              append(", ")
              append("videoEffectTombstones=$videoEffectTombstones")
              append(", ")
              append("animation=$animation")
              append(", ")
              append("repeatingAnimations=$repeatingAnimations")
              append(", ")
              append("locked=$locked")
              append(", ")
              append("unlockedAspects=$unlockedAspects")
              append(", ")
              append("preventUnlock=$preventUnlock")
              append(", ")
              append("contentRole=$contentRole")
              append(", ")
              append("altText=$altText")
              append(", ")
              append("actionGroup=$actionGroup")
              append(", ")
              append("commentIds=$commentIds")
              append(", ")
              append("reactionSetIds=$reactionSetIds")
              append(", ")
              append("selectedBy=$selectedBy")
              append(", ")
              append("anchor=$anchor")
              append(", ")
              append("clientAnchors=$clientAnchors")
              append(", ")
              append("id=$id")
              append(", ")
              append("viewBox=$viewBox")
              append(", ")
              append("paths=$paths")
              append(", ")
              append("pathTombstones=$pathTombstones")
              append(", ")
              append("slice=$slice")
              append(", ")
              append("editableAspects=$editableAspects")
              append(", ")
              append("textContents=$textContents")
              append(", ")
              append("textContentTombstones=$textContentTombstones")
              append(", ")
              // Prints as null when the field was left at its default.
              append("textContentsResizeMode=$textContentsResizeMode")
              append("}")
            }
            .toString()
      }

      // This compares every field, in declaration order.
      override fun equals(other: Any?): Boolean {
        // Returns true for the same reference before reading any field.
        if (this === other) return true
        // Requires an exact class match, so null or any other ElementProto subtype is unequal even
        // when the shared fields are identical.
        if (other == null || this.javaClass != other.javaClass) return false

        // This cast cannot fail after the class check, and it smart-casts other so its shape-only
        // fields can be read below.
        other as ShapeElementProto

        // The && chain stops at the first field that differs. Lists compare element by element and
        // maps by their entries, so two separate but equal collections still count as equal.
        return this.top == other.top &&
            this.left == other.left &&
            this.width == other.width &&
            this.height == other.height &&
            this.rotation == other.rotation &&
            this.transparency == other.transparency &&
            this.sourceRef == other.sourceRef &&
            this.startUs == other.startUs &&
            this.durationUs == other.durationUs &&
            this.effects == other.effects &&
            this.effectTombstones == other.effectTombstones &&
            this.videoEffects == other.videoEffects &&
            this.videoEffectTombstones == other.videoEffectTombstones &&
            this.animation == other.animation &&
            this.repeatingAnimations == other.repeatingAnimations &&
            this.link == other.link &&
            this.locked == other.locked &&
            this.unlockedAspects == other.unlockedAspects &&
            this.preventUnlock == other.preventUnlock &&
            this.contentRole == other.contentRole &&
            this.altText == other.altText &&
            this.actionGroup == other.actionGroup &&
            this.commentIds == other.commentIds &&
            this.reactionSetIds == other.reactionSetIds &&
            this.selectedBy == other.selectedBy &&
            this.anchor == other.anchor &&
            this.clientAnchors == other.clientAnchors &&
            this.id == other.id &&
            this.viewBox == other.viewBox &&
            this.paths == other.paths &&
            this.pathTombstones == other.pathTombstones &&
            this.slice == other.slice &&
            this.editableAspects == other.editableAspects &&
            this.textContents == other.textContents &&
            this.textContentTombstones == other.textContentTombstones &&
            this.textContentsResizeMode == other.textContentsResizeMode
      }
    }
  }
}
