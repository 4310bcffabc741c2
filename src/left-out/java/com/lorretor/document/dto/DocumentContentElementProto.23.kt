/*
 * Defines the JSON form of document content elements for Jackson: an abstract ElementProto holds
 * the placement, timing, effect, animation, locking, annotation and collaboration fields that its
 * subclasses all pass up, and a type-name property in the JSON selects the concrete subclass to
 * build. Reading a shape goes through ShapeElementProto's companion creator, which fills absent
 * collections with empty ones before calling the primary constructor. Writing goes through the
 * overriding getters, whose annotations give each field its short JSON key. Changes are made with
 * copySafe, which returns a new instance instead of altering the existing one.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Holds no state or members of its own; it only groups the element types, which callers reach as
 * DocumentContentElementProto.ElementProto and its nested classes.
 */
class DocumentContentElementProto {
  /**
   * Maps each subtype name found in the JSON to the subclass Jackson instantiates, so an object
   * whose type property is "J" is read through ShapeElementProto's creator. Each name must appear
   * once and belong to one class, and a name not listed here cannot be resolved to a subclass, so
   * the read fails. The same names are used when elements are written, so adding a kind means
   * adding both the class and its entry here.
   */
  @JsonSubTypes(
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
  // The concrete element kind is stored under the "A?" property.
  @JsonTypeInfo(
      include = JsonTypeInfo.As.PROPERTY,
      property = "A?",
      use = JsonTypeInfo.Id.NAME
  )
  /**
   * The constructor parameters are open vals so that each subclass can override them in its own
   * primary constructor and attach a JSON key to the overriding getter. Nullable fields such as
   * sourceRef, animation or anchor may be absent. The list and map fields are non-null, so code
   * that reads an element through this type can iterate commentIds or selectedBy without a null
   * check.
   */
  abstract class ElementProto(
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
    open val animation: DocumentContentAnimationProto.ElementAnimationProto?,
    open val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
    open val link: String?,
    open val locked: Boolean,
    open val unlockedAspects: UnlockedAspectsProto?,
    open val preventUnlock: Boolean,
    open val contentRole: String?,
    open val altText: DocumentContentBaseWeb2Proto.AltTextProto?,
    open val actionGroup: String?,
    open val commentIds: List<String>,
    open val reactionSetIds: Map<String, Int>,
    open val selectedBy: Map<String, Int>,
    open val anchor: String?,
    open val clientAnchors: Map<String, String>
  ) {

    // Lists twelve element kinds, one per entry of the subtype list above and in the same order;
    // for example, SHAPE is tenth, just as ShapeElementProto is. Nothing here converts between a
    // constant and a JSON name, so the two lists have to be kept in step by hand.
    enum class Type {
      GROUP, CONTROLLED, CHART, GRID, LAYOUT, TABLE, SHEET, LINE, RECT, SHAPE, TEXT, EMBED
    }

    // As a data class, its equals, hashCode, toString and copy cover all thirty-six constructor
    // properties, including the twenty-seven overrides, so two shapes that differ only in
    // selectedBy are unequal. Its annotations target getters only, so they name the keys for
    // writing; reading uses the creator in the companion instead of this constructor. The shape's
    // own fields follow the shared ones: id, the required viewBox, paths, slice and
    // editable-aspect settings, and text contents with their resize mode.
    data class ShapeElementProto(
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
      @get:JsonProperty("X") override val animation: DocumentContentAnimationProto.ElementAnimationProto?,
      @get:JsonProperty("3") override val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
      @get:JsonProperty("G") override val link: String?,
      @get:JsonProperty("Q") override val locked: Boolean,
      @get:JsonProperty("R") override val unlockedAspects: UnlockedAspectsProto?,
      @get:JsonProperty("S") override val preventUnlock: Boolean,
      @get:JsonProperty("N") override val contentRole: String?,
      @get:JsonProperty("2") override val altText: DocumentContentBaseWeb2Proto.AltTextProto?,
      @get:JsonProperty("Y") override val actionGroup: String?,
      @get:JsonProperty("P") override val commentIds: List<String>,
      @get:JsonProperty("5") override val reactionSetIds: Map<String, Int>,
      @get:JsonProperty("T") override val selectedBy: Map<String, Int>,
      @get:JsonProperty("Z") override val anchor: String?,
      @get:JsonProperty("W") override val clientAnchors: Map<String, String>,
      @get:JsonProperty("_") val id: String?,
      @get:JsonProperty("a") val viewBox: DocumentContentBaseWeb2Proto.AlignedBoxProto,
      @get:JsonProperty("b") val paths: List<Any>,
      @get:JsonProperty("d") val pathTombstones: List<Int>,
      @get:JsonProperty("c") val slice: DocumentContentShapeProto.ResizeSliceProto?,
      @get:JsonProperty("e") val editableAspects: DocumentContentShapeProto.ShapeEditableAspectsProto?,
      @get:JsonProperty("f") val textContents: List<Any>,
      @get:JsonProperty("g") val textContentTombstones: List<Int>,
      @get:JsonProperty("h") val textContentsResizeMode: ShapeTextResizeMode?
    ) : ElementProto(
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

      // Accepts every collection as nullable, so a key that is missing or set to null still
      // produces a shape. For example, {"P": null} and no "P" at all both give commentIds =
      // emptyList(), and the two cannot be told apart afterwards. Non-collection values get no
      // such default: with Jackson's default settings, a missing "A" or "Q" arrives as 0.0 or
      // false and the nullable references stay null. A missing or null "a" fails Kotlin's non-null
      // check on viewBox and aborts the read. Arguments are passed by position, so their order
      // must match the primary constructor exactly.
      companion object {
        // Jackson entry point; collections missing from the JSON become empty.
        @JsonCreator
        @JvmStatic
        fun fromJson(
          @JsonProperty("A") top: Double,
          @JsonProperty("B") left: Double,
          @JsonProperty("D") width: Double,
          @JsonProperty("C") height: Double,
          @JsonProperty("E") rotation: Double,
          @JsonProperty("F") transparency: Double,
          @JsonProperty("8") sourceRef: String?,
          @JsonProperty("0") startUs: Double?,
          @JsonProperty("1") durationUs: Double?,
          @JsonProperty("BD") effects: List<Any>?,
          @JsonProperty("BE") effectTombstones: List<Int>?,
          @JsonProperty("BA") videoEffects: List<Any>?,
          @JsonProperty("BB") videoEffectTombstones: List<Int>?,
          @JsonProperty("X") animation: DocumentContentAnimationProto.ElementAnimationProto?,
          @JsonProperty("3") repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
          @JsonProperty("G") link: String?,
          @JsonProperty("Q") locked: Boolean,
          @JsonProperty("R") unlockedAspects: UnlockedAspectsProto?,
          @JsonProperty("S") preventUnlock: Boolean,
          @JsonProperty("N") contentRole: String?,
          @JsonProperty("2") altText: DocumentContentBaseWeb2Proto.AltTextProto?,
          @JsonProperty("Y") actionGroup: String?,
          @JsonProperty("P") commentIds: List<String>?,
          @JsonProperty("5") reactionSetIds: Map<String, Int>?,
          @JsonProperty("T") selectedBy: Map<String, Int>?,
          @JsonProperty("Z") anchor: String?,
          @JsonProperty("W") clientAnchors: Map<String, String>?,
          @JsonProperty("_") id: String?,
          @JsonProperty("a") viewBox: DocumentContentBaseWeb2Proto.AlignedBoxProto,
          @JsonProperty("b") paths: List<Any>?,
          @JsonProperty("d") pathTombstones: List<Int>?,
          @JsonProperty("c") slice: DocumentContentShapeProto.ResizeSliceProto?,
          @JsonProperty("e") editableAspects: DocumentContentShapeProto.ShapeEditableAspectsProto?,
          @JsonProperty("f") textContents: List<Any>?,
          @JsonProperty("g") textContentTombstones: List<Int>?,
          @JsonProperty("h") textContentsResizeMode: ShapeTextResizeMode?
        ): ShapeElementProto = ShapeElementProto(
            top, left, width, height, rotation, transparency, sourceRef, startUs, durationUs,
            effects.orEmpty(), effectTombstones.orEmpty(), videoEffects.orEmpty(),
            videoEffectTombstones.orEmpty(), animation, repeatingAnimations, link, locked,
            unlockedAspects, preventUnlock, contentRole, altText, actionGroup, commentIds.orEmpty(),
            reactionSetIds.orEmpty(), selectedBy.orEmpty(), anchor, clientAnchors.orEmpty(), id,
            viewBox, paths.orEmpty(), pathTombstones.orEmpty(), slice, editableAspects,
            textContents.orEmpty(), textContentTombstones.orEmpty(), textContentsResizeMode
        )
      }

      // Returns a new shape in which only the named arguments change, with every other argument
      // defaulting to this instance's current value; for example, shape.copySafe(rotation = 90.0)
      // keeps top, paths and everything else. It forwards all thirty-six values by position to the
      // generated copy, so the argument order here must follow the primary constructor. Many
      // neighbouring parameters share a type, such as width and height or the tombstone lists, so
      // a mismatch would still compile and silently swap values. Lists and maps that are not
      // passed in are shared with the original, not duplicated.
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
        animation: DocumentContentAnimationProto.ElementAnimationProto? = this.animation,
        repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto? = this.repeatingAnimations,
        link: String? = this.link,
        locked: Boolean = this.locked,
        unlockedAspects: UnlockedAspectsProto? = this.unlockedAspects,
        preventUnlock: Boolean = this.preventUnlock,
        contentRole: String? = this.contentRole,
        altText: DocumentContentBaseWeb2Proto.AltTextProto? = this.altText,
        actionGroup: String? = this.actionGroup,
        commentIds: List<String> = this.commentIds,
        reactionSetIds: Map<String, Int> = this.reactionSetIds,
        selectedBy: Map<String, Int> = this.selectedBy,
        anchor: String? = this.anchor,
        clientAnchors: Map<String, String> = this.clientAnchors,
        id: String? = this.id,
        viewBox: DocumentContentBaseWeb2Proto.AlignedBoxProto = this.viewBox,
        paths: List<Any> = this.paths,
        pathTombstones: List<Int> = this.pathTombstones,
        slice: DocumentContentShapeProto.ResizeSliceProto? = this.slice,
        editableAspects: DocumentContentShapeProto.ShapeEditableAspectsProto? = this.editableAspects,
        textContents: List<Any> = this.textContents,
        textContentTombstones: List<Int> = this.textContentTombstones,
        textContentsResizeMode: ShapeTextResizeMode? = this.textContentsResizeMode
      ): ShapeElementProto = copy(
          top, left, width, height, rotation, transparency, sourceRef, startUs, durationUs, effects,
          effectTombstones, videoEffects, videoEffectTombstones, animation, repeatingAnimations, link,
          locked, unlockedAspects, preventUnlock, contentRole, altText, actionGroup, commentIds,
          reactionSetIds, selectedBy, anchor, clientAnchors, id, viewBox, paths, pathTombstones, slice,
          editableAspects, textContents, textContentTombstones, textContentsResizeMode
      )
    }
  }
}
