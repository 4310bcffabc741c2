/*
 * Defines the JSON shapes of document content elements, which Jackson reads and writes under short
 * property keys. The outer class and `ElementProto` hold no logic of their own: `ElementProto`
 * declares the properties every element shares as open values, and each subclass overrides them
 * with getters annotated with their keys. `GroupElementProto` holds a list of `ElementProto`
 * children, so a group forms a tree of elements. Its `equals`, `hashCode` and `toString` walk
 * every property in one fixed order and recurse into nested children.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * The constructor is private and the class is abstract, so it cannot be created or extended from
 * outside its own body. Here it only groups the nested element types under one name.
 */
public abstract class DocumentContentElementProto private constructor() {
  /**
   * Jackson writes the subtype's name into a property with this exact key, next to the element's
   * other properties. When reading, it uses that property to pick the subclass.
   */
  @JsonTypeInfo(
      use = JsonTypeInfo.Id.NAME,
      `include` = JsonTypeInfo.As.PROPERTY,
      property = "A?",
  )
  /**
   * Each name maps to exactly one subclass, and the names must stay unique. Renaming one changes
   * the JSON that is written and stops documents that use the old name from resolving to that
   * class.
   */
  @JsonSubTypes(
      JsonSubTypes.Type(name = "H", value = ElementProto.GroupElementProto::class),
      JsonSubTypes.Type(name = "BC", value = ElementProto.ControlledElementProto::class),
      JsonSubTypes.Type(name = "M", value = ElementProto.ChartElementProto::class),
      JsonSubTypes.Type(name = "L", value = ElementProto.GridElementProto::class),
      JsonSubTypes.Type(name = "6", value = ElementProto.LayoutElementProto::class),
      JsonSubTypes.Type(name = "V", value = ElementProto.TableElementProto::class),
      JsonSubTypes.Type(name = "4", value = ElementProto.SheetElementProto::class),
      JsonSubTypes.Type(name = "U", value = ElementProto.LineElementProto::class),
      JsonSubTypes.Type(name = "I", value = ElementProto.RectElementProto::class),
      JsonSubTypes.Type(name = "J", value = ElementProto.ShapeElementProto::class),
      JsonSubTypes.Type(name = "K", value = ElementProto.TextElementProto::class),
      JsonSubTypes.Type(name = "O", value = ElementProto.EmbedElementProto::class)
  )
  /**
   * Only classes nested in this body can call the private constructor, so element kinds can only
   * be added here. All shared properties are `open`, so reads go to each subclass's override and
   * its annotated getter. The values passed up through the constructor call also fill the base
   * class's own backing fields.
   */
  public abstract class ElementProto private constructor(
    // Each subclass passes its own Type; it is not kept as a field.
    type: Type,
    public open val top: Double,
    public open val left: Double,
    public open val width: Double,
    public open val height: Double,
    public open val rotation: Double,
    public open val transparency: Double,
    public open val sourceRef: String?,
    public open val startUs: Double?,
    public open val durationUs: Double?,
    public open val effects: List<Any>,
    public open val effectTombstones: List<Int>,
    public open val videoEffects: List<Any>,
    public open val videoEffectTombstones: List<Int>,
    public open val animation: DocumentContentAnimationProto.ElementAnimationProto?,
    public open val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
    public open val link: String?,
    public open val locked: Boolean,
    public open val unlockedAspects: UnlockedAspectsProto?,
    public open val preventUnlock: Boolean,
    public open val contentRole: String?,
    public open val altText: DocumentContentBaseWeb2Proto.AltTextProto?,
    public open val actionGroup: String?,
    public open val commentIds: List<String>,
    public open val reactionSetIds: Map<String, Int>,
    public open val selectedBy: Map<String, Int>,
    public open val anchor: String?,
    public open val clientAnchors: Map<String, String>
  ) {
    // There is one constant for each class name in the `JsonSubTypes` list, in the same order.
    // Instances do not store the value, so it cannot be read back from an element.
    public enum class Type {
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

      EMBED,
    }

    // The keys are case-sensitive and only a character or two long, so "A" (`top`) and "a"
    // (`contentHeight`) are different properties, and `width` is "D" while `height` is "C". Keep
    // any new key unique within this class and apart from the type property. Each entry in
    // `contents` is read and written through the polymorphic setup on `ElementProto`, so a child
    // group carries its own type name and its own `contents`.
    public class GroupElementProto private constructor(
      @get:JsonProperty("A") public override val top: Double,
      @get:JsonProperty("B") public override val left: Double,
      @get:JsonProperty("D") public override val width: Double,
      @get:JsonProperty("C") public override val height: Double,
      @get:JsonProperty("E") public override val rotation: Double,
      @get:JsonProperty("F") public override val transparency: Double,
      @get:JsonProperty("8") public override val sourceRef: String?,
      @get:JsonProperty("0") public override val startUs: Double?,
      @get:JsonProperty("1") public override val durationUs: Double?,
      @get:JsonProperty("BD") public override val effects: List<Any>,
      @get:JsonProperty("BE") public override val effectTombstones: List<Int>,
      @get:JsonProperty("BA") public override val videoEffects: List<Any>,
      @get:JsonProperty("BB") public override val videoEffectTombstones: List<Int>,
      @get:JsonProperty("X") public override val animation: DocumentContentAnimationProto.ElementAnimationProto?,
      @get:JsonProperty("3") public override val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
      @get:JsonProperty("G") public override val link: String?,
      @get:JsonProperty("Q") public override val locked: Boolean,
      @get:JsonProperty("R") public override val unlockedAspects: UnlockedAspectsProto?,
      @get:JsonProperty("S") public override val preventUnlock: Boolean,
      @get:JsonProperty("N") public override val contentRole: String?,
      @get:JsonProperty("2") public override val altText: DocumentContentBaseWeb2Proto.AltTextProto?,
      @get:JsonProperty("Y") public override val actionGroup: String?,
      @get:JsonProperty("P") public override val commentIds: List<String>,
      @get:JsonProperty("5") public override val reactionSetIds: Map<String, Int>,
      @get:JsonProperty("T") public override val selectedBy: Map<String, Int>,
      @get:JsonProperty("Z") public override val anchor: String?,
      @get:JsonProperty("W") public override val clientAnchors: Map<String, String>,
      @get:JsonProperty("_") public val id: String?,
      @get:JsonProperty("b") public val contentWidth: Double,
      @get:JsonProperty("a") public val contentHeight: Double,
      @get:JsonProperty("z") public val appConfig: DocumentContentBaseWeb2Proto.AppConfigProto?,
      @get:JsonProperty("y") public val appData: Map<String, Any>,
      @get:JsonProperty("c") public val contents: List<ElementProto>,
      @get:JsonProperty("d") public val contentTombstones: List<Int>
    ) : ElementProto(
        type = Type.GROUP,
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
        actionGroup = actionGroup,
        commentIds = commentIds,
        reactionSetIds = reactionSetIds,
        selectedBy = selectedBy,
        anchor = anchor,
        clientAnchors = clientAnchors
    ) {

    // Two instances are equal only when every property matches, and the check stops at the first
    // difference.
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // The check is on the exact class, so a different element kind never equals a group, even
      // when all shared properties match.
      if (other !is GroupElementProto) return false
      // The non-null Double properties use `compareTo` rather than `==`, so NaN equals NaN and 0.0
      // differs from -0.0. This matches `Double.hashCode`, which keeps equal objects on equal
      // hashes.
      if (this.top.compareTo(other.top) != 0) return false
      if (this.left.compareTo(other.left) != 0) return false
      if (this.width.compareTo(other.width) != 0) return false
      if (this.height.compareTo(other.height) != 0) return false
      if (this.rotation.compareTo(other.rotation) != 0) return false
      if (this.transparency.compareTo(other.transparency) != 0) return false
      if (this.sourceRef != other.sourceRef) return false
      if (this.startUs != other.startUs) return false
      if (this.durationUs != other.durationUs) return false
      // Lists compare element by element in order, so the same effects in a different order make
      // the objects unequal.
      if (this.effects != other.effects) return false
      if (this.effectTombstones != other.effectTombstones) return false
      if (this.videoEffects != other.videoEffects) return false
      if (this.videoEffectTombstones != other.videoEffectTombstones) return false
      if (this.animation != other.animation) return false
      if (this.repeatingAnimations != other.repeatingAnimations) return false
      if (this.link != other.link) return false
      if (this.locked != other.locked) return false
      if (this.unlockedAspects != other.unlockedAspects) return false
      if (this.preventUnlock != other.preventUnlock) return false
      if (this.contentRole != other.contentRole) return false
      if (this.altText != other.altText) return false
      if (this.actionGroup != other.actionGroup) return false
      if (this.commentIds != other.commentIds) return false
      // Maps compare by their entries regardless of order, so {"x"=1, "y"=2} equals {"y"=2,
      // "x"=1}.
      if (this.reactionSetIds != other.reactionSetIds) return false
      if (this.selectedBy != other.selectedBy) return false
      if (this.anchor != other.anchor) return false
      if (this.clientAnchors != other.clientAnchors) return false
      if (this.id != other.id) return false
      if (this.contentWidth.compareTo(other.contentWidth) != 0) return false
      if (this.contentHeight.compareTo(other.contentHeight) != 0) return false
      if (this.appConfig != other.appConfig) return false
      if (this.appData != other.appData) return false
      // This compares the children with their own `equals`, so two groups are equal only if their
      // whole nested trees match.
      if (this.contents != other.contents) return false
      if (this.contentTombstones != other.contentTombstones) return false
      return true
    }

    // The result looks like "GroupElementProto{top=0.0, left=0.0, …, contentTombstones=[]}". Every
    // entry except the last ends in ", ", so a new field added before `contentTombstones` needs
    // that separator.
    public override fun toString(): String {
      val builder = StringBuilder("${GroupElementProto::class.java.simpleName}{")
      builder.append("top=$top, ")
      builder.append("left=$left, ")
      builder.append("width=$width, ")
      builder.append("height=$height, ")
      builder.append("rotation=$rotation, ")
      builder.append("transparency=$transparency, ")
      builder.append("sourceRef=$sourceRef, ")
      builder.append("startUs=$startUs, ")
      builder.append("durationUs=$durationUs, ")
      builder.append("effects=$effects, ")
      builder.append("effectTombstones=$effectTombstones, ")
      builder.append("videoEffects=$videoEffects, ")
      builder.append("videoEffectTombstones=$videoEffectTombstones, ")
      builder.append("animation=$animation, ")
      builder.append("repeatingAnimations=$repeatingAnimations, ")
      builder.append("locked=$locked, ")
      builder.append("unlockedAspects=$unlockedAspects, ")
      builder.append("preventUnlock=$preventUnlock, ")
      builder.append("contentRole=$contentRole, ")
      builder.append("altText=$altText, ")
      builder.append("actionGroup=$actionGroup, ")
      builder.append("commentIds=$commentIds, ")
      builder.append("reactionSetIds=$reactionSetIds, ")
      builder.append("selectedBy=$selectedBy, ")
      builder.append("anchor=$anchor, ")
      builder.append("clientAnchors=$clientAnchors, ")
      builder.append("id=$id, ")
      builder.append("contentWidth=$contentWidth, ")
      builder.append("contentHeight=$contentHeight, ")
      builder.append("appConfig=$appConfig, ")
      builder.append("appData=$appData, ")
      // The list's `toString` calls each child's `toString`, so nested groups print in full, and a
      // deep tree gives a long string.
      builder.append("contents=$contents, ")
      builder.append("contentTombstones=$contentTombstones")
      builder.append("}")
      return builder.toString()
    }

    // This folds every property in the same order as `equals`, using the usual multiply-by-31
    // scheme. Int arithmetic wraps on overflow, so large intermediate values are expected and
    // harmless.
    public override fun hashCode(): Int {
      // Double's own hash is used here, which agrees with the `compareTo` equality above.
      var result = top.hashCode()
      result = 31 * result + left.hashCode()
      result = 31 * result + width.hashCode()
      result = 31 * result + height.hashCode()
      result = 31 * result + rotation.hashCode()
      result = 31 * result + transparency.hashCode()
      // A null property adds 0, so a null `sourceRef` turns a running result of 5 into 31 * 5 + 0
      // = 155.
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
      // Boolean hashes are fixed values, so `locked` only moves the result through the matching
      // constant for true or false.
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
      result = 31 * result + (id?.hashCode() ?: 0)
      result = 31 * result + contentWidth.hashCode()
      result = 31 * result + contentHeight.hashCode()
      result = 31 * result + (appConfig?.hashCode() ?: 0)
      result = 31 * result + appData.hashCode()
      // This hashes the children with their own `hashCode`, so hashing a group walks its entire
      // subtree.
      result = 31 * result + contents.hashCode()
      result = 31 * result + contentTombstones.hashCode()
      return result
    }
    }
  }

}
