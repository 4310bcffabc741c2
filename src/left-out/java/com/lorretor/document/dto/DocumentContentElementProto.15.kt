/*
 * Models document elements as Jackson-mapped Kotlin data, with a polymorphic base that Jackson
 * resolves to a concrete subclass by a short type name. The sealed ElementProto carries the fields
 * that each element kind must pass to it: geometry, timing, effect lists with their tombstone
 * lists, animation, locking, comment and reaction ids, selection and anchoring. When JSON is read
 * as an ElementProto, Jackson first reads the type property and picks the registered subclass. For
 * the layout kind, it then builds the object through the static fromJson creator, which turns
 * absent collection fields into empty ones. Instances are immutable, so a modified version is made
 * as a new object through copySafe and the original stays as it was.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Holds no state of its own and serves as the enclosing scope for the element types, which the
 * code names through it, as in DocumentContentElementProto.LayoutElementLayoutProto.
 */
class DocumentContentElementProto {

  /**
   * Each name here is a value of the type property that selects a subclass: on reading, Jackson
   * matches the value to a name and builds that class, so a payload carrying "6" becomes a
   * LayoutElementProto; on writing, the name registered for the runtime class is emitted. Names
   * must stay unique and unchanged, since stored JSON carries them, and by default Jackson rejects
   * a value that has no entry here instead of mapping it to some fallback.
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
    JsonSubTypes.Type(name = "O", value = ElementProto.EmbedElementProto::class))
  /**
   * The type id is a sibling property named "A?" inside the same JSON object as the fields, not a
   * wrapper around them. It is a different key from "A", which holds top, so an object such as
   * {"A?": "6", "A": 12.0, ...} reads as a LayoutElementProto with top 12.0. With Id.NAME the id
   * is the short name from the list above rather than a class name, so renaming or moving a Kotlin
   * class does not change the stored data.
   */
  @JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "A?", use = JsonTypeInfo.Id.NAME)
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
    open val animation: DocumentContentAnimationProto.ElementAnimationProto?,
    /** List of repeating animations */
    open val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
    open val link: String?,
    /** Whether this element is locked */
    open val locked: Boolean,
    open val unlockedAspects: UnlockedAspectsProto?,
    open val preventUnlock: Boolean,
    open val contentRole: String?,
    open val altText: DocumentContentBaseWeb2Proto.AltTextProto?,
    open val actionGroup: String?,
    /** List of comment thread ids commenting on this element */
    open val commentIds: List<String>,
    open val reactionSetIds: Map<String, Int>,
    open val selectedBy: Map<String, Int>,
    open val anchor: String?,
    open val clientAnchors: Map<String, String>
  ) {

    // The twelve constants follow the same order as the subtype entries above, GROUP for "H"
    // through EMBED for "O", so any code that pairs them by position or relies on ordinal needs
    // both lists reordered together.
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

    // Every base property is overridden as a constructor val and also passed up to ElementProto,
    // so the base and the subclass see the same values. The data class equals, hashCode, copy and
    // componentN functions cover all 37 properties: the 27 shared ones followed by the 10 layout
    // ones. The JSON keys here must match the keys on the fromJson parameters one for one. Note
    // that width is "D" and height is "C", and that the lower-case single-letter keys and "_" are
    // used only by the layout-specific fields.
    data class LayoutElementProto(
      @JsonProperty("A") override val top: Double,
      @JsonProperty("B") override val left: Double,
      @JsonProperty("D") override val width: Double,
      @JsonProperty("C") override val height: Double,
      @JsonProperty("E") override val rotation: Double,
      @JsonProperty("F") override val transparency: Double,
      @JsonProperty("8") override val sourceRef: String?,
      @JsonProperty("0") override val startUs: Double?,
      @JsonProperty("1") override val durationUs: Double?,
      @JsonProperty("BD") override val effects: List<Any>,
      @JsonProperty("BE") override val effectTombstones: List<Int>,
      @JsonProperty("BA") override val videoEffects: List<Any>,
      @JsonProperty("BB") override val videoEffectTombstones: List<Int>,
      @JsonProperty("X") override val animation: DocumentContentAnimationProto.ElementAnimationProto?,
      @JsonProperty("3") override val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
      @JsonProperty("G") override val link: String?,
      @JsonProperty("Q") override val locked: Boolean,
      @JsonProperty("R") override val unlockedAspects: UnlockedAspectsProto?,
      @JsonProperty("S") override val preventUnlock: Boolean,
      @JsonProperty("N") override val contentRole: String?,
      @JsonProperty("2") override val altText: DocumentContentBaseWeb2Proto.AltTextProto?,
      @JsonProperty("Y") override val actionGroup: String?,
      @JsonProperty("P") override val commentIds: List<String>,
      @JsonProperty("5") override val reactionSetIds: Map<String, Int>,
      @JsonProperty("T") override val selectedBy: Map<String, Int>,
      @JsonProperty("Z") override val anchor: String?,
      @JsonProperty("W") override val clientAnchors: Map<String, String>,
      /** A unique identifier for this element within the document. */
      @JsonProperty("_") val id: String?,
      @JsonProperty("a") val layout: DocumentContentElementProto.LayoutElementLayoutProto,
      @JsonProperty("b") val padding: DocumentContentElementProto.LayoutElementPaddingProto,
      @JsonProperty("c") val contentWidth: Double,
      @JsonProperty("d") val contentHeight: Double,
      @JsonProperty("e") val direction: DocumentContentLayoutProto.LayoutDirection,
      @JsonProperty("f") val fill: DocumentContentFillProto.FillProto,
      @JsonProperty("g") val border: DocumentContentLayoutProto.LayoutBorderProto,
      @JsonProperty("h") val cornerRounding: DocumentContentLayoutProto.LayoutCornerRoundingProto,
      @JsonProperty("z") val appConfig: DocumentContentBaseWeb2Proto.AppConfigProto?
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
      // Returns a new LayoutElementProto built by the data class copy, with each argument
      // defaulting to this instance's current value, so only the named arguments change. For
      // example, el.copySafe(top = 5.0, locked = true) yields an element equal to el in the other
      // 35 properties. The copy is shallow: lists, maps and nested objects are shared with the
      // original, not duplicated. Because it goes through the primary constructor and not
      // fromJson, every collection argument must already be non-null.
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
        layout: DocumentContentElementProto.LayoutElementLayoutProto = this.layout,
        padding: DocumentContentElementProto.LayoutElementPaddingProto = this.padding,
        contentWidth: Double = this.contentWidth,
        contentHeight: Double = this.contentHeight,
        direction: DocumentContentLayoutProto.LayoutDirection = this.direction,
        fill: DocumentContentFillProto.FillProto = this.fill,
        border: DocumentContentLayoutProto.LayoutBorderProto = this.border,
        cornerRounding: DocumentContentLayoutProto.LayoutCornerRoundingProto = this.cornerRounding,
        appConfig: DocumentContentBaseWeb2Proto.AppConfigProto? = this.appConfig
      ): LayoutElementProto {
        // SYNC:generated_copy_safe:START
        return copy(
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
          layout = layout,
          padding = padding,
          contentWidth = contentWidth,
          contentHeight = contentHeight,
          direction = direction,
          fill = fill,
          border = border,
          cornerRounding = cornerRounding,
          appConfig = appConfig
        )
        // SYNC:generated_copy_safe:END
      }

      // Holds the factory that Jackson calls when it reads a LayoutElementProto.
      companion object {
        /**
         * JvmStatic puts fromJson on the LayoutElementProto class itself as a static method, which
         * is where Jackson looks for a JsonCreator factory; without it the method exists only on
         * the companion instance. The eight list and map parameters are nullable, so a key that is
         * absent or explicitly null reaches the elvis fallback. For example, JSON with no "P" key
         * yields an empty commentIds. The non-null reference parameters, such as layout, padding,
         * direction, fill, border and cornerRounding, get no such fallback.
         */
        @JvmStatic
        @JsonCreator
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
          @JsonProperty("a") layout: DocumentContentElementProto.LayoutElementLayoutProto,
          @JsonProperty("b") padding: DocumentContentElementProto.LayoutElementPaddingProto,
          @JsonProperty("c") contentWidth: Double,
          @JsonProperty("d") contentHeight: Double,
          @JsonProperty("e") direction: DocumentContentLayoutProto.LayoutDirection,
          @JsonProperty("f") fill: DocumentContentFillProto.FillProto,
          @JsonProperty("g") border: DocumentContentLayoutProto.LayoutBorderProto,
          @JsonProperty("h") cornerRounding: DocumentContentLayoutProto.LayoutCornerRoundingProto,
          @JsonProperty("z") appConfig: DocumentContentBaseWeb2Proto.AppConfigProto?
        ): LayoutElementProto {
          // Missing collections in the JSON are read as empty
          return LayoutElementProto(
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
            layout = layout,
            padding = padding,
            contentWidth = contentWidth,
            contentHeight = contentHeight,
            direction = direction,
            fill = fill,
            border = border,
            cornerRounding = cornerRounding,
            appConfig = appConfig
          )
        }
      }
    }

  }
}
