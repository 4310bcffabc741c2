/*
 * Describes document page elements as Jackson-mapped classes. A sealed ElementProto base holds the
 * fields every element carries: position, size, rotation, timing, effects, animation, locking,
 * comments, reactions and anchors. ControlledElementProto extends it with an id, a content size,
 * app config and app data. When reading JSON, Jackson picks the concrete subclass from a type-name
 * property declared on the base, and each field has a short JSON name from @JsonProperty.
 * ControlledElementProto re-declares every base field as an override, passes them to the base with
 * the CONTROLLED kind, and hand-writes equals, hashCode and toString; all fields are read-only
 * vals, so no call order is required.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Serves as a namespace for the element classes. They are nested, not inner, so they hold no
 * reference to an instance of this class and can be built without one.
 */
open class DocumentContentPageProto {

  @JsonTypeInfo(
      use = JsonTypeInfo.Id.NAME,
      include = JsonTypeInfo.As.PROPERTY,
      property = "A?")
  /**
   * Each name must be unique. A new subclass needs an entry here to be readable polymorphically,
   * and, following the existing pattern, a matching constant in Type.
   */
  @JsonSubTypes(
      JsonSubTypes.Type(value = DesignElementProto::class, name = "9"),
      JsonSubTypes.Type(value = GroupElementProto::class, name = "H"),
      JsonSubTypes.Type(value = ControlledElementProto::class, name = "BC"),
      JsonSubTypes.Type(value = ChartElementProto::class, name = "M"),
      JsonSubTypes.Type(value = GridElementProto::class, name = "L"),
      JsonSubTypes.Type(value = LayoutElementProto::class, name = "6"),
      JsonSubTypes.Type(value = TableElementProto::class, name = "V"),
      JsonSubTypes.Type(value = SheetElementProto::class, name = "4"),
      JsonSubTypes.Type(value = LineElementProto::class, name = "U"),
      JsonSubTypes.Type(value = RectElementProto::class, name = "I"),
      JsonSubTypes.Type(value = ShapeElementProto::class, name = "J"),
      JsonSubTypes.Type(value = TextElementProto::class, name = "K"),
      JsonSubTypes.Type(value = EmbedElementProto::class, name = "O"),
  )
  /**
   * Sealed, so direct subclasses must live in this package and module, and a when over
   * ElementProto can be exhaustive. Properties are open so subclasses can override them with
   * annotated getters. Fields typed Any are filled by Jackson with its untyped values: maps,
   * lists, strings, numbers or booleans.
   */
  sealed class ElementProto(
      type: ElementProto.Type,
      @JsonProperty("A")
      open val top: Double,
      @JsonProperty("B")
      open val left: Double,
      @JsonProperty("D")
      open val width: Double,
      @JsonProperty("C")
      open val height: Double,
      @JsonProperty("E")
      open val rotation: Double,
      @JsonProperty("F")
      open val transparency: Double,
      @JsonProperty("8")
      open val sourceRef: String?,
      @JsonProperty("0")
      open val startUs: Double?,
      @JsonProperty("1")
      open val durationUs: Double?,
      @JsonProperty("BD")
      open val effects: List<Any>,
      @JsonProperty("BE")
      open val effectTombstones: List<Int>,
      @JsonProperty("BA")
      open val videoEffects: List<Any>,
      @JsonProperty("BB")
      open val videoEffectTombstones: List<Int>,
      @JsonProperty("X")
      open val animation: DocumentContentAnimationProto.ElementAnimationProto?,
      @JsonProperty("3")
      open val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
      @JsonProperty("G")
      open val link: String?,
      @JsonProperty("Q")
      open val locked: Boolean,
      @JsonProperty("R")
      open val unlockedAspects: UnlockedAspectsProto?,
      @JsonProperty("S")
      open val preventUnlock: Boolean,
      @JsonProperty("N")
      open val contentRole: String?,
      @JsonProperty("2")
      open val altText: DocumentContentBaseWeb2Proto.AltTextProto?,
      @JsonProperty("P")
      open val commentIds: List<String>,
      @JsonProperty("5")
      open val reactionSetIds: Map<String, Int>,
      @JsonProperty("T")
      open val selectedBy: Map<String, Int>,
      @JsonProperty("Z")
      open val anchor: String?,
      @JsonProperty("W")
      open val clientAnchors: Map<String, String>,
  ) {

    // Holds thirteen kinds in the same order as the thirteen @JsonSubTypes entries, and each
    // subclass passes its own constant to the base constructor.
    @Suppress("unused")
    enum class Type {
      DESIGN,
      GROUP,
      /**
       * ControlledElementProto passes this constant to the base constructor.
       */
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
      EMBED,
    }
  }

  @Suppress("unused")
  class ControlledElementProto private constructor(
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
      @get:JsonProperty("P")
      override val commentIds: List<String>,
      @get:JsonProperty("5")
      override val reactionSetIds: Map<String, Int>,
      @get:JsonProperty("T")
      override val selectedBy: Map<String, Int>,
      @get:JsonProperty("Z")
      override val anchor: String?,
      @get:JsonProperty("W")
      override val clientAnchors: Map<String, String>,
      @get:JsonProperty("_")
      val id: String,
      @get:JsonProperty("b")
      val contentWidth: Double,
      @get:JsonProperty("a")
      val contentHeight: Double,
      @get:JsonProperty("z")
      val appConfig: DocumentContentBaseWeb2Proto.AppConfigProto,
      @get:JsonProperty("y")
      val appData: Map<String, Any>,
      @get:JsonProperty("BH")
      val syntheticCommentIds: Map<String, Any>,
  ) :
      ElementProto(
          ElementProto.Type.CONTROLLED,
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
          clientAnchors,
      ) {

    // Folds fields in the order equals compares them, using the 31-multiplier chain with Int
    // overflow wrapping silently. Example: top = 0.0 gives 0, then left = 1.0 gives 31 * 0 +
    // 1072693248 = 1072693248.
    override fun hashCode(): Int {
      // The chain starts from the first field's hash rather than from a constant seed.
      var hash = top.hashCode()
      hash = 31 * hash + left.hashCode()
      hash = 31 * hash + width.hashCode()
      hash = 31 * hash + height.hashCode()
      hash = 31 * hash + rotation.hashCode()
      hash = 31 * hash + transparency.hashCode()
      // A null field adds 0, so null and a value whose hash is 0 weigh the same at this step.
      hash = 31 * hash + (sourceRef?.hashCode() ?: 0)
      hash = 31 * hash + (startUs?.hashCode() ?: 0)
      hash = 31 * hash + (durationUs?.hashCode() ?: 0)
      hash = 31 * hash + effects.hashCode()
      hash = 31 * hash + effectTombstones.hashCode()
      hash = 31 * hash + videoEffects.hashCode()
      hash = 31 * hash + videoEffectTombstones.hashCode()
      hash = 31 * hash + (animation?.hashCode() ?: 0)
      hash = 31 * hash + (repeatingAnimations?.hashCode() ?: 0)
      hash = 31 * hash + (link?.hashCode() ?: 0)
      // A Boolean hashes to 1231 for true and 1237 for false.
      hash = 31 * hash + locked.hashCode()
      hash = 31 * hash + (unlockedAspects?.hashCode() ?: 0)
      hash = 31 * hash + preventUnlock.hashCode()
      hash = 31 * hash + (contentRole?.hashCode() ?: 0)
      hash = 31 * hash + (altText?.hashCode() ?: 0)
      hash = 31 * hash + commentIds.hashCode()
      hash = 31 * hash + reactionSetIds.hashCode()
      hash = 31 * hash + selectedBy.hashCode()
      hash = 31 * hash + (anchor?.hashCode() ?: 0)
      hash = 31 * hash + clientAnchors.hashCode()
      // Fields declared only in this subclass are folded after all the base fields.
      hash = 31 * hash + id.hashCode()
      hash = 31 * hash + contentWidth.hashCode()
      hash = 31 * hash + contentHeight.hashCode()
      hash = 31 * hash + appConfig.hashCode()
      hash = 31 * hash + appData.hashCode()
      hash = 31 * hash + syntheticCommentIds.hashCode()
      return hash
    }

    // Equality is field by field, and the method returns on the first mismatch.
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // Because the class is final, this type check admits only ControlledElementProto itself.
      if (other !is ControlledElementProto) return false
      // compareTo treats NaN as equal to NaN and 0.0 as different from -0.0. This matches
      // Double.hashCode, so two objects that pass these checks also hash alike on these fields.
      if (top.compareTo(other.top) != 0) return false
      if (left.compareTo(other.left) != 0) return false
      if (width.compareTo(other.width) != 0) return false
      if (height.compareTo(other.height) != 0) return false
      if (rotation.compareTo(other.rotation) != 0) return false
      if (transparency.compareTo(other.transparency) != 0) return false
      // Uses null-safe equality, so two nulls match and null never matches a value.
      if (sourceRef != other.sourceRef) return false
      if (startUs != other.startUs) return false
      if (durationUs != other.durationUs) return false
      // List equality requires the same elements in the same order, while map equality below
      // ignores entry order.
      if (effects != other.effects) return false
      if (effectTombstones != other.effectTombstones) return false
      if (videoEffects != other.videoEffects) return false
      if (videoEffectTombstones != other.videoEffectTombstones) return false
      if (animation != other.animation) return false
      if (repeatingAnimations != other.repeatingAnimations) return false
      if (link != other.link) return false
      if (locked != other.locked) return false
      if (unlockedAspects != other.unlockedAspects) return false
      if (preventUnlock != other.preventUnlock) return false
      if (contentRole != other.contentRole) return false
      if (altText != other.altText) return false
      if (commentIds != other.commentIds) return false
      if (reactionSetIds != other.reactionSetIds) return false
      if (selectedBy != other.selectedBy) return false
      if (anchor != other.anchor) return false
      if (clientAnchors != other.clientAnchors) return false
      if (id != other.id) return false
      // The subclass's own Double fields use the same compareTo rule as the base Double fields.
      if (contentWidth.compareTo(other.contentWidth) != 0) return false
      if (contentHeight.compareTo(other.contentHeight) != 0) return false
      if (appConfig != other.appConfig) return false
      if (appData != other.appData) return false
      if (syntheticCommentIds != other.syntheticCommentIds) return false
      return true
    }

    // Builds one line such as ControlledElementProto{top=0.0, left=1.0, ...} from the simple class
    // name followed by name=value pairs inside braces. Null values print as null.
    override fun toString(): String {
      val builder = StringBuilder(ControlledElementProto::class.java.simpleName)
      builder.append("{")
      builder.append("top=${top}").append(", ")
      builder.append("left=${left}").append(", ")
      builder.append("width=${width}").append(", ")
      builder.append("height=${height}").append(", ")
      builder.append("rotation=${rotation}").append(", ")
      builder.append("transparency=${transparency}").append(", ")
      builder.append("sourceRef=${sourceRef}").append(", ")
      builder.append("startUs=${startUs}").append(", ")
      builder.append("durationUs=${durationUs}").append(", ")
      builder.append("effects=${effects}").append(", ")
      builder.append("effectTombstones=${effectTombstones}").append(", ")
      builder.append("videoEffects=${videoEffects}").append(", ")
      builder.append("videoEffectTombstones=${videoEffectTombstones}").append(", ")
      builder.append("animation=${animation}").append(", ")
      builder.append("repeatingAnimations=${repeatingAnimations}").append(", ")
      builder.append("locked=${locked}").append(", ")
      builder.append("unlockedAspects=${unlockedAspects}").append(", ")
      builder.append("preventUnlock=${preventUnlock}").append(", ")
      builder.append("contentRole=${contentRole}").append(", ")
      builder.append("altText=${altText}").append(", ")
      builder.append("commentIds=${commentIds}").append(", ")
      builder.append("reactionSetIds=${reactionSetIds}").append(", ")
      builder.append("selectedBy=${selectedBy}").append(", ")
      builder.append("anchor=${anchor}").append(", ")
      builder.append("clientAnchors=${clientAnchors}").append(", ")
      builder.append("id=${id}").append(", ")
      builder.append("contentWidth=${contentWidth}").append(", ")
      builder.append("contentHeight=${contentHeight}").append(", ")
      builder.append("appConfig=${appConfig}").append(", ")
      builder.append("appData=${appData}").append(", ")
      // The last pair has no trailing separator, so the text ends "...}" and not ", }".
      builder.append("syntheticCommentIds=${syntheticCommentIds}")
      builder.append("}")
      return builder.toString()
    }
  }

}
