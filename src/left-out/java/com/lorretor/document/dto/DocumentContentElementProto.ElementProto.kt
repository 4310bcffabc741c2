/*
 * Defines the JSON form of document elements for Jackson: a sealed base holds the position,
 * timing, effect, animation, locking, comment and anchor properties that every subtype shares, and
 * a type-name property picks the concrete subtype. Reading goes through a subtype's JsonCreator
 * factory, which binds short JSON keys to parameters and turns absent collections into empty ones.
 * Writing goes through the getter-level JsonProperty annotations, so the two sets of keys must
 * agree for a value to round-trip. Instances are immutable data classes: copySafe builds a changed
 * instance, and equals and hashCode are written out by hand so doubles compare by total order.
 */
package com.lorretor.document.dto

import com.lorretor.document.dto.DocumentContentAnimationProto.ElementAnimationProto
import com.lorretor.document.dto.DocumentContentAnimationProto.RepeatingAnimationsProto
import com.lorretor.document.dto.DocumentContentBaseWeb2Proto.AltTextProto
import com.lorretor.document.dto.DocumentContentPageProto.UnlockedAspectsProto
import com.lorretor.document.dto.DocumentContentGridProto.GridLayoutProto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Jackson writes the subtype name into an extra property keyed "A?" and reads it back to choose
 * the class. Without a default implementation, any JSON element that lacks that key cannot be read
 * as an ElementProto.
 */
@JsonTypeInfo(
  use = JsonTypeInfo.Id.NAME,
  include = JsonTypeInfo.As.PROPERTY,
  property = "A?"
)
/**
 * Maps each discriminator value to a subclass. For example, an object whose "A?" value is "L" is
 * built through GridElementProto.fromJson. Names must stay unique and unchanged, because JSON that
 * has already been written carries them verbatim.
 */
@JsonSubTypes(
  JsonSubTypes.Type(
    value = ElementProto.GroupElementProto::class,
    name = "H"),
  JsonSubTypes.Type(
    value = ElementProto.ControlledElementProto::class,
    name = "BC"),
  JsonSubTypes.Type(
    value = ElementProto.ChartElementProto::class,
    name = "M"),
  JsonSubTypes.Type(
    value = ElementProto.GridElementProto::class,
    name = "L"),
  JsonSubTypes.Type(
    value = ElementProto.LayoutElementProto::class,
    name = "6"),
  JsonSubTypes.Type(
    value = ElementProto.TableElementProto::class,
    name = "V"),
  JsonSubTypes.Type(
    value = ElementProto.SheetElementProto::class,
    name = "4"),
  JsonSubTypes.Type(
    value = ElementProto.LineElementProto::class,
    name = "U"),
  JsonSubTypes.Type(
    value = ElementProto.RectElementProto::class,
    name = "I"),
  JsonSubTypes.Type(
    value = ElementProto.ShapeElementProto::class,
    name = "J"),
  JsonSubTypes.Type(
    value = ElementProto.TextElementProto::class,
    name = "K"),
  JsonSubTypes.Type(
    value = ElementProto.EmbedElementProto::class,
    name = "O")
)
/**
 * The constructor parameters hold the values every subtype shares. A subtype overrides each one in
 * its own primary constructor so it can attach the JSON key to the getter, then passes the same
 * values up here. Collections are non-null at this level; defaults for absent input are applied in
 * the subtypes' factories.
 */
sealed class ElementProto(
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
  public open val animation: ElementAnimationProto?,
  public open val repeatingAnimations: RepeatingAnimationsProto?,
  public open val link: String?,
  public open val locked: Boolean,
  public open val unlockedAspects: UnlockedAspectsProto?,
  public open val preventUnlock: Boolean,
  public open val contentRole: String?,
  public open val altText: AltTextProto?,
  public open val actionGroup: String?,
  public open val commentIds: List<String>,
  public open val reactionSetIds: Map<String, Int>,
  public open val selectedBy: Map<String, Int>,
  public open val anchor: String?,
  public open val clientAnchors: Map<String, String>
) {
  // Twelve constants, listed in the same order as the twelve subtype registrations above. Nothing
  // in this class converts between a constant and a discriminator name, so adding an element kind
  // means updating both lists by hand.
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
    EMBED,
  }

  /**
   * A grid element.
   *
   * @param id           The element's ID
   * @param cells        The grid's cells
   * @param layout       The grid's layout
   */
  data class GridElementProto(
    /*
     * Baseproperties
     */
    @get:JsonProperty("A")
    public override val top: Double,
    @get:JsonProperty("B")
    public override val left: Double,
    @get:JsonProperty("D")
    public override val width: Double,
    @get:JsonProperty("C")
    public override val height: Double,
    @get:JsonProperty("E")
    public override val rotation: Double,
    @get:JsonProperty("F")
    public override val transparency: Double,
    @get:JsonProperty("8")
    public override val sourceRef: String?,
    @get:JsonProperty("0")
    public override val startUs: Double?,
    @get:JsonProperty("1")
    public override val durationUs: Double?,
    @get:JsonProperty("BD")
    public override val effects: List<Any>,
    @get:JsonProperty("BE")
    public override val effectTombstones: List<Int>,
    @get:JsonProperty("BA")
    public override val videoEffects: List<Any>,
    @get:JsonProperty("BB")
    public override val videoEffectTombstones: List<Int>,
    @get:JsonProperty("X")
    public override val animation: ElementAnimationProto?,
    @get:JsonProperty("3")
    public override val repeatingAnimations: RepeatingAnimationsProto?,
    @get:JsonProperty("G")
    public override val link: String?,
    @get:JsonProperty("Q")
    public override val locked: Boolean,
    @get:JsonProperty("R")
    public override val unlockedAspects: UnlockedAspectsProto?,
    @get:JsonProperty("S")
    public override val preventUnlock: Boolean,
    @get:JsonProperty("N")
    public override val contentRole: String?,
    @get:JsonProperty("2")
    public override val altText: AltTextProto?,
    @get:JsonProperty("Y")
    public override val actionGroup: String?,
    @get:JsonProperty("P")
    public override val commentIds: List<String>,
    @get:JsonProperty("5")
    public override val reactionSetIds: Map<String, Int>,
    @get:JsonProperty("T")
    public override val selectedBy: Map<String, Int>,
    /*
     * Anchoring
     */
    @get:JsonProperty("Z")
    public override val anchor: String?,
    /*
     * Client anchors
     */
    @get:JsonProperty("W")
    public override val clientAnchors: Map<String, String>,
    @get:JsonProperty("_")
    public val id: String?,
    @get:JsonProperty("a")
    public val cells: Map<String, Any>,
    @get:JsonProperty("b")
    public val layout: GridLayoutProto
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
    actionGroup,
    commentIds,
    reactionSetIds,
    selectedBy,
    anchor,
    clientAnchors
  ) {
    public companion object {
      @JsonCreator
      @JvmStatic
      public fun fromJson(
        @JsonProperty("A")
        top: Double,
        @JsonProperty("B")
        left: Double,
        @JsonProperty("D")
        width: Double,
        @JsonProperty("C")
        height: Double,
        @JsonProperty("E")
        rotation: Double,
        @JsonProperty("F")
        transparency: Double,
        @JsonProperty("8")
        sourceRef: String?,
        @JsonProperty("0")
        startUs: Double?,
        @JsonProperty("1")
        durationUs: Double?,
        @JsonProperty("BD")
        effects: List<Any>?,
        @JsonProperty("BE")
        effectTombstones: List<Int>?,
        @JsonProperty("BA")
        videoEffects: List<Any>?,
        @JsonProperty("BB")
        videoEffectTombstones: List<Int>?,
        @JsonProperty("X")
        animation: ElementAnimationProto?,
        @JsonProperty("3")
        repeatingAnimations: RepeatingAnimationsProto?,
        @JsonProperty("G")
        link: String?,
        @JsonProperty("Q")
        locked: Boolean,
        @JsonProperty("R")
        unlockedAspects: UnlockedAspectsProto?,
        @JsonProperty("S")
        preventUnlock: Boolean,
        @JsonProperty("N")
        contentRole: String?,
        @JsonProperty("2")
        altText: AltTextProto?,
        @JsonProperty("Y")
        actionGroup: String?,
        @JsonProperty("P")
        commentIds: List<String>?,
        @JsonProperty("5")
        reactionSetIds: Map<String, Int>?,
        @JsonProperty("T")
        selectedBy: Map<String, Int>?,
        @JsonProperty("Z")
        anchor: String?,
        @JsonProperty("W")
        clientAnchors: Map<String, String>?,
        @JsonProperty("_")
        id: String?,
        @JsonProperty("a")
        cells: Map<String, Any>?,
        @JsonProperty("b")
        layout: GridLayoutProto
      ): GridElementProto = GridElementProto(
        top = top,
        left = left,
        width = width,
        height = height,
        rotation = rotation,
        transparency = transparency,
        sourceRef = sourceRef,
        startUs = startUs,
        durationUs = durationUs,
        effects = effects ?: emptyList(),
        effectTombstones = effectTombstones ?: emptyList(),
        videoEffects = videoEffects ?: emptyList(),
        videoEffectTombstones = videoEffectTombstones ?: emptyList(),
        animation = animation,
        repeatingAnimations = repeatingAnimations,
        link = link,
        locked = locked,
        unlockedAspects = unlockedAspects,
        preventUnlock = preventUnlock,
        contentRole = contentRole,
        altText = altText,
        actionGroup = actionGroup,
        commentIds = commentIds ?: emptyList(),
        reactionSetIds = reactionSetIds ?: emptyMap(),
        selectedBy = selectedBy ?: emptyMap(),
        anchor = anchor,
        clientAnchors = clientAnchors ?: emptyMap(),
        id = id,
        cells = cells ?: emptyMap(),
        layout = layout
      )
    }

    // Builds a modified grid by forwarding every argument by name to the generated copy. No
    // parameter has a default, so the caller must supply all thirty values and none is taken from
    // the receiver.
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
      effects: List<Any>,
      effectTombstones: List<Int>,
      videoEffects: List<Any>,
      videoEffectTombstones: List<Int>,
      animation: ElementAnimationProto?,
      repeatingAnimations: RepeatingAnimationsProto?,
      link: String?,
      locked: Boolean,
      unlockedAspects: UnlockedAspectsProto?,
      preventUnlock: Boolean,
      contentRole: String?,
      altText: AltTextProto?,
      actionGroup: String?,
      commentIds: List<String>,
      reactionSetIds: Map<String, Int>,
      selectedBy: Map<String, Int>,
      anchor: String?,
      clientAnchors: Map<String, String>,
      id: String?,
      cells: Map<String, Any>,
      layout: GridLayoutProto
    ): GridElementProto = copy(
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
      clientAnchors = clientAnchors,
      id = id,
      cells = cells,
      layout = layout
    )

    // Hand-written equality over all thirty properties in declaration order, replacing the
    // data-class version. It returns on the first mismatch, so the scalar checks placed first
    // settle most unequal pairs before any collection or nested object is compared.
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GridElementProto) return false
      // The six non-null doubles are compared with compareTo rather than ==, so NaN equals NaN and
      // 0.0 differs from -0.0. This matches Double.hashCode, which hashes the bit pattern, so
      // objects that are equal here also get equal hashes.
      if (top.compareTo(other.top) != 0) return false
      if (left.compareTo(other.left) != 0) return false
      if (width.compareTo(other.width) != 0) return false
      if (height.compareTo(other.height) != 0) return false
      if (rotation.compareTo(other.rotation) != 0) return false
      if (transparency.compareTo(other.transparency) != 0) return false
      if (sourceRef != other.sourceRef) return false
      if (startUs != other.startUs) return false
      if (durationUs != other.durationUs) return false
      // Lists compare element by element in order, so [1, 2] and [2, 1] differ, while maps compare
      // by entries regardless of iteration order. Untyped members such as effects and cells rely
      // on the equals of whatever objects Jackson placed in them.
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
      if (actionGroup != other.actionGroup) return false
      if (commentIds != other.commentIds) return false
      if (reactionSetIds != other.reactionSetIds) return false
      if (selectedBy != other.selectedBy) return false
      if (anchor != other.anchor) return false
      if (clientAnchors != other.clientAnchors) return false
      if (id != other.id) return false
      if (cells != other.cells) return false
      if (layout != other.layout) return false
      return true
    }

    // Combines each property's hash in the same order as equals, multiplying the running value by
    // 31 before each addition; Int overflow simply wraps around. Nullable properties contribute 0
    // when null, so a null link and a link whose hash is 0 feed the same value.
    override fun hashCode(): Int {
      // If two grids differ only in left, the difference enters at the second step and is then
      // multiplied by 31 once for each of the twenty-eight properties that follow.
      var result = top.hashCode()
      result = 31 * result + left.hashCode()
      result = 31 * result + width.hashCode()
      result = 31 * result + height.hashCode()
      result = 31 * result + rotation.hashCode()
      result = 31 * result + transparency.hashCode()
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
      // 1231 and 1237 are the values java.lang.Boolean.hashCode returns for true and false, so
      // this step is equivalent to adding locked.hashCode().
      result = 31 * result + (if (locked) 1231 else 1237)
      result = 31 * result + (unlockedAspects?.hashCode() ?: 0)
      result = 31 * result + (if (preventUnlock) 1231 else 1237)
      result = 31 * result + (contentRole?.hashCode() ?: 0)
      result = 31 * result + (altText?.hashCode() ?: 0)
      result = 31 * result + (actionGroup?.hashCode() ?: 0)
      result = 31 * result + commentIds.hashCode()
      result = 31 * result + reactionSetIds.hashCode()
      result = 31 * result + selectedBy.hashCode()
      result = 31 * result + (anchor?.hashCode() ?: 0)
      result = 31 * result + clientAnchors.hashCode()
      // The three grid-specific properties come last. Cells hashes through its map entries, so an
      // Any value whose own hash changes after the grid is built also changes the grid's hash.
      result = 31 * result + (id?.hashCode() ?: 0)
      result = 31 * result + cells.hashCode()
      result = 31 * result + layout.hashCode()
      return result
    }
  }
}
