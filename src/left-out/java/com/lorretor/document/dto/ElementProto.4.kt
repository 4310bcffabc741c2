/*
 * Describes how page elements are written to and read from JSON with Jackson, using short property
 * keys and a type tag to pick the concrete element class. A sealed base class holds the fields
 * every element shares. Each subclass re-declares those fields with its own JSON keys and passes
 * them up to the base constructor. The `type` property turns the runtime subclass into an enum
 * tag. The line element adds its own fields, a copy helper, and hand-written equality and hashing
 * that compare the same fields in the same order.
 */
package com.lorretor.document.dto

import com.lorretor.document.dto.DocumentContentAnimationProto.ElementAnimationProto
import com.lorretor.document.dto.DocumentContentAnimationProto.RepeatingAnimationsProto
import com.lorretor.document.dto.DocumentContentBaseWeb2Proto.AltTextProto
import com.lorretor.document.dto.DocumentContentFillProto.FillProto
import com.lorretor.document.dto.DocumentContentPageProto.LineEndProto
import com.lorretor.document.dto.DocumentContentPageProto.LineGeometryProto
import com.lorretor.document.dto.DocumentContentPageProto.UnlockedAspectsProto
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Registers each subclass under a short tag that is written into the JSON. These tags must be
 * unique, because Jackson uses them both to label output and to choose a class on input. Most tags
 * are one character, but "BC" shows they can be longer.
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
        JsonSubTypes.Type(value = ElementProto.EmbedElementProto::class, name = "O")
)
/**
 * When serializing, Jackson adds a property named "A?" whose value is the subclass tag from the
 * table above. When deserializing, it reads that property to pick the class, so JSON without it,
 * or with a tag that is not registered, fails by default.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
sealed class ElementProto(
  open val top: Double,
  open val left: Double,
  open val width: Double,
  open val height: Double,
  open val rotation: Double,
  open val transparency: Double,
  open val sourceRef: String?,
  open val startUs: Double?,
  open val durationUs: Double?,
  open val effects: List<Any>,
  open val effectTombstones: List<Int>,
  open val videoEffects: List<Any>,
  open val videoEffectTombstones: List<Int>,
  open val animation: ElementAnimationProto?,
  open val repeatingAnimations: RepeatingAnimationsProto?,
  open val link: String?,
  open val locked: Boolean,
  open val unlockedAspects: UnlockedAspectsProto?,
  open val preventUnlock: Boolean,
  open val contentRole: String?,
  open val altText: AltTextProto?,
  open val commentIds: List<String>,
  open val reactionSetIds: Map<String, Int>,
  open val selectedBy: Map<String, Int>,
  open val anchor: String?,
  open val clientAnchors: Map<String, String>
) {

  // Computed on each access from the runtime class, not stored. Because the base class is sealed,
  // this `when` is exhaustive without an `else`, so adding a subclass will not compile until a
  // branch is added here. For example, an element read with tag "U" is a `LineElementProto` and
  // returns `Type.LINE`.
  val type: Type
    get() =
        when (this) {
          is ElementProto.DesignElementProto -> Type.DESIGN
          is ElementProto.GroupElementProto -> Type.GROUP
          is ElementProto.ControlledElementProto -> Type.CONTROLLED
          is ElementProto.ChartElementProto -> Type.CHART
          is ElementProto.GridElementProto -> Type.GRID
          is ElementProto.LayoutElementProto -> Type.LAYOUT
          is ElementProto.TableElementProto -> Type.TABLE
          is ElementProto.SheetElementProto -> Type.SHEET
          is ElementProto.LineElementProto -> Type.LINE
          is ElementProto.RectElementProto -> Type.RECT
          is ElementProto.ShapeElementProto -> Type.SHAPE
          is ElementProto.TextElementProto -> Type.TEXT
          is ElementProto.EmbedElementProto -> Type.EMBED
        }

  // Holds one constant per subclass for use in code; it is separate from the JSON tags, so `LINE`
  // here corresponds to the wire tag "U".
  enum class Type {
    DESIGN, GROUP, CONTROLLED, CHART, GRID, LAYOUT, TABLE, SHEET, LINE, RECT, SHAPE, TEXT, EMBED
  }

  // Line element. The JSON keys are set on the getters. Shared fields use upper-case letters and
  // digits, while line-only fields use lower-case letters and "_". Every shared value is also
  // passed to the base constructor, so base-typed code sees the same values.
  data class LineElementProto(
    @get:JsonProperty("A") override val top: Double,
    @get:JsonProperty("B") override val left: Double,
    @get:JsonProperty("D") override val width: Double,
    @get:JsonProperty("C") override val height: Double,
    @get:JsonProperty("E") override val rotation: Double,
    @get:JsonProperty("F") override val transparency: Double,
    @get:JsonProperty("8") override val sourceRef: String?,
    @get:JsonProperty("0") override val startUs: Double?,
    @get:JsonProperty("1") override val durationUs: Double?,
    @get:JsonProperty("BD") override val effects: List<Any>,
    @get:JsonProperty("BE") override val effectTombstones: List<Int>,
    @get:JsonProperty("BA") override val videoEffects: List<Any>,
    @get:JsonProperty("BB") override val videoEffectTombstones: List<Int>,
    @get:JsonProperty("X") override val animation: ElementAnimationProto?,
    @get:JsonProperty("3") override val repeatingAnimations: RepeatingAnimationsProto?,
    @get:JsonProperty("G") override val link: String?,
    @get:JsonProperty("Q") override val locked: Boolean,
    @get:JsonProperty("R") override val unlockedAspects: UnlockedAspectsProto?,
    @get:JsonProperty("S") override val preventUnlock: Boolean,
    @get:JsonProperty("N") override val contentRole: String?,
    @get:JsonProperty("2") override val altText: AltTextProto?,
    @get:JsonProperty("P") override val commentIds: List<String>,
    @get:JsonProperty("5") override val reactionSetIds: Map<String, Int>,
    @get:JsonProperty("T") override val selectedBy: Map<String, Int>,
    @get:JsonProperty("Z") override val anchor: String?,
    @get:JsonProperty("W") override val clientAnchors: Map<String, String>,
    @get:JsonProperty("_") val id: String?,
    @get:JsonProperty("a") val weight: Int,
    @get:JsonProperty("b") val start: LineEndProto,
    @get:JsonProperty("c") val end: LineEndProto,
    @get:JsonProperty("i") val geometry: LineGeometryProto?,
    @get:JsonProperty("d") val color: String?,
    @get:JsonProperty("j") val fill: FillProto?,
    @get:JsonProperty("e") val dashPattern: List<Int>,
    @get:JsonProperty("f") val flatCaps: Boolean,
    @get:JsonProperty("g") val textContents: List<Any>,
    @get:JsonProperty("h") val textContentTombstones: List<Int>
  ) : ElementProto(
      top, left, width, height, rotation, transparency, sourceRef, startUs, durationUs, effects,
      effectTombstones, videoEffects, videoEffectTombstones, animation, repeatingAnimations, link, locked,
      unlockedAspects, preventUnlock, contentRole, altText, commentIds, reactionSetIds, selectedBy, anchor,
      clientAnchors) {

    // Copies every field except the id, which is kept from this element.
    fun copySafe(
        top: Double = this.top,
        left: Double = this.left,
        width: Double = this.width,
        height: Double = this.height,
        rotation: Double = this.rotation,
        transparency: Double = this.transparency,
        sourceRef: String? = this.sourceRef,
        startUs: Double? = this.startUs,
        durationUs: Double? = this.durationUs,
        effects: List<Any> = this.effects,
        effectTombstones: List<Int> = this.effectTombstones,
        videoEffects: List<Any> = this.videoEffects,
        videoEffectTombstones: List<Int> = this.videoEffectTombstones,
        animation: ElementAnimationProto? = this.animation,
        repeatingAnimations: RepeatingAnimationsProto? = this.repeatingAnimations,
        link: String? = this.link,
        locked: Boolean = this.locked,
        unlockedAspects: UnlockedAspectsProto? = this.unlockedAspects,
        preventUnlock: Boolean = this.preventUnlock,
        contentRole: String? = this.contentRole,
        altText: AltTextProto? = this.altText,
        commentIds: List<String> = this.commentIds,
        reactionSetIds: Map<String, Int> = this.reactionSetIds,
        selectedBy: Map<String, Int> = this.selectedBy,
        anchor: String? = this.anchor,
        clientAnchors: Map<String, String> = this.clientAnchors,
        weight: Int = this.weight,
        start: LineEndProto = this.start,
        end: LineEndProto = this.end,
        geometry: LineGeometryProto? = this.geometry,
        color: String? = this.color,
        fill: FillProto? = this.fill,
        dashPattern: List<Int> = this.dashPattern,
        flatCaps: Boolean = this.flatCaps,
        textContents: List<Any> = this.textContents,
        textContentTombstones: List<Int> = this.textContentTombstones
    ) = copy(top, left, width, height, rotation, transparency, sourceRef, startUs, durationUs,
              effects, effectTombstones, videoEffects, videoEffectTombstones, animation, repeatingAnimations,
              link, locked, unlockedAspects, preventUnlock, contentRole, altText, commentIds, reactionSetIds,
              selectedBy, anchor, clientAnchors, this.id, weight, start, end, geometry, color, fill, dashPattern,
              flatCaps, textContents, textContentTombstones)

    // Checks fields in declaration order and returns false at the first one that differs. The
    // non-null doubles are compared with `compareTo` rather than `==`. As a result, NaN matches
    // NaN, but 0.0 does not match -0.0, which agrees with `Double.hashCode` in `hashCode` below.
    override fun equals(other: Any?): Boolean =
      when {
        // Shortcut for the same instance, which skips all field checks.
        this === other -> { true }
        // Also smart-casts `other`, so the checks below can read its line-only fields. Any other
        // element subclass is unequal here, even if every shared field matches.
        other !is LineElementProto -> { false }
        // Example: a top of 0.0 against -0.0 gives a `compareTo` of -1, so the elements are
        // unequal, and their hashes differ too.
        top.compareTo(other.top) != 0 -> { false }
        left.compareTo(other.left) != 0 -> { false }
        width.compareTo(other.width) != 0 -> { false }
        height.compareTo(other.height) != 0 -> { false }
        rotation.compareTo(other.rotation) != 0 -> { false }
        transparency.compareTo(other.transparency) != 0 -> { false }
        // For nullable references, two nulls count as equal, and null against a value counts as
        // different.
        sourceRef != other.sourceRef -> { false }
        startUs != other.startUs -> { false }
        durationUs != other.durationUs -> { false }
        // List equality is element by element and depends on order, so effects [a, b] and [b, a]
        // make the elements unequal.
        effects != other.effects -> { false }
        effectTombstones != other.effectTombstones -> { false }
        videoEffects != other.videoEffects -> { false }
        videoEffectTombstones != other.videoEffectTombstones -> { false }
        animation != other.animation -> { false }
        repeatingAnimations != other.repeatingAnimations -> { false }
        link != other.link -> { false }
        locked != other.locked -> { false }
        unlockedAspects != other.unlockedAspects -> { false }
        preventUnlock != other.preventUnlock -> { false }
        contentRole != other.contentRole -> { false }
        altText != other.altText -> { false }
        commentIds != other.commentIds -> { false }
        // Map equality compares entries and ignores insertion order.
        reactionSetIds != other.reactionSetIds -> { false }
        selectedBy != other.selectedBy -> { false }
        anchor != other.anchor -> { false }
        clientAnchors != other.clientAnchors -> { false }
        // The id takes part in equality, so two lines that differ only by id are unequal. A
        // `copySafe` call that changes no arguments keeps the id and yields an equal element.
        id != other.id -> { false }
        weight != other.weight -> { false }
        // Line ends are compared with their own `equals`.
        start != other.start -> { false }
        end != other.end -> { false }
        geometry != other.geometry -> { false }
        color != other.color -> { false }
        fill != other.fill -> { false }
        // Dash lengths are compared in order; [4, 2] and [2, 4] differ.
        dashPattern != other.dashPattern -> { false }
        flatCaps != other.flatCaps -> { false }
        textContents != other.textContents -> { false }
        textContentTombstones != other.textContentTombstones -> { false }
        else -> true
      }

    // Builds a base-31 polynomial over the same fields, in the same order, that `equals` checks,
    // so equal elements always get equal hashes. Int overflow wraps silently, which only changes
    // the value.
    override fun hashCode(): Int {
      // Seeds the hash from the bit-based double hash, so -0.0 and 0.0 give different seeds,
      // matching `equals`.
      var result = top.hashCode()
      result = 31 * result + left.hashCode()
      result = 31 * result + width.hashCode()
      result = 31 * result + height.hashCode()
      result = 31 * result + rotation.hashCode()
      result = 31 * result + transparency.hashCode()
      // A null field adds 0. Such hash collisions are harmless because `equals` still separates
      // null from a value.
      result = 31 * result + (sourceRef?.hashCode() ?: 0)
      result = 31 * result + (startUs?.hashCode() ?: 0)
      result = 31 * result + (durationUs?.hashCode() ?: 0)
      // List hashes depend on element order, just as list equality does.
      result = 31 * result + effects.hashCode()
      result = 31 * result + effectTombstones.hashCode()
      result = 31 * result + videoEffects.hashCode()
      result = 31 * result + videoEffectTombstones.hashCode()
      result = 31 * result + (animation?.hashCode() ?: 0)
      result = 31 * result + (repeatingAnimations?.hashCode() ?: 0)
      result = 31 * result + (link?.hashCode() ?: 0)
      // `Boolean.hashCode` adds 1231 for true and 1237 for false.
      result = 31 * result + locked.hashCode()
      result = 31 * result + (unlockedAspects?.hashCode() ?: 0)
      result = 31 * result + preventUnlock.hashCode()
      result = 31 * result + (contentRole?.hashCode() ?: 0)
      result = 31 * result + (altText?.hashCode() ?: 0)
      result = 31 * result + commentIds.hashCode()
      result = 31 * result + reactionSetIds.hashCode()
      result = 31 * result + selectedBy.hashCode()
      result = 31 * result + (anchor?.hashCode() ?: 0)
      result = 31 * result + clientAnchors.hashCode()
      // The id is hashed, which matches its check in `equals`. A null id turns the running value R
      // into 31 * R.
      result = 31 * result + (id?.hashCode() ?: 0)
      // An Int's hash is the value itself, so it is added directly. For example, a weight of 3
      // adds 3 after multiplying by 31.
      result = 31 * result + weight
      result = 31 * result + start.hashCode()
      result = 31 * result + end.hashCode()
      result = 31 * result + (geometry?.hashCode() ?: 0)
      result = 31 * result + (color?.hashCode() ?: 0)
      result = 31 * result + (fill?.hashCode() ?: 0)
      result = 31 * result + dashPattern.hashCode()
      // The flat-caps flag uses the same 1231/1237 Boolean hash.
      result = 31 * result + flatCaps.hashCode()
      result = 31 * result + textContents.hashCode()
      result = 31 * result + textContentTombstones.hashCode()
      // Last step: the text tombstones have been folded in, completing the same field list that
      // `equals` checks.
      return result
    }
  }
}
