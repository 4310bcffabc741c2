/*
 * Describes the JSON shape of page elements for Jackson. Every element kind extends the sealed
 * ElementProto, which carries the shared geometry, timing, effect, locking and collaboration
 * fields. Jackson picks the concrete subtype from the short code stored under the "A?" key. For
 * ControlledElementProto, writing uses the @JsonProperty keys on its constructor fields, while
 * reading goes through its fromJson creator, which turns absent or null collections into empty
 * ones before calling the constructor. copySafe derives edited copies from an existing instance,
 * and UnlockedAspectsProto matters only by being present or null.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Has no state or members of its own and only holds the element types as nested classes, so other
 * code reaches them through qualified names such as DocumentContentPageProto.ElementProto.
 */
class DocumentContentPageProto {

  /**
   * Has no fields, so it serializes as an empty object. Only its presence or absence, through the
   * nullable unlockedAspects field, carries meaning.
   */
  @JsonAutoDetect
  class UnlockedAspectsProto

  /**
   * The discriminator property "A?" is separate from every field key used by the subtypes, such as
   * "A" for top, so the type tag never collides with element data.
   */
  @JsonTypeInfo(
      use = JsonTypeInfo.Id.NAME,
      include = JsonTypeInfo.As.PROPERTY,
      property = "A?"
  )
  /**
   * Each name is the exact string Jackson writes under "A?" and matches on read. For example, an
   * object carrying "A?":"BC" is read as ControlledElementProto. By default Jackson rejects an id
   * missing from this list because it cannot resolve a subtype for it. The codes mix one and two
   * characters, and "B" and "BC" are distinct ids matched whole, not by prefix.
   */
  @JsonSubTypes(
      JsonSubTypes.Type(
          value = ElementProto.DesignElementProto::class,
          name = "9"
      ),
      JsonSubTypes.Type(
          value = ElementProto.GroupElementProto::class,
          name = "H"
      ),
      JsonSubTypes.Type(
          value = ElementProto.ControlledElementProto::class,
          name = "BC"
      ),
      JsonSubTypes.Type(
          value = ElementProto.ChartElementProto::class,
          name = "M"
      ),
      JsonSubTypes.Type(
          value = ElementProto.GridElementProto::class,
          name = "L"
      ),
      JsonSubTypes.Type(
          value = ElementProto.LayoutElementProto::class,
          name = "6"
      ),
      JsonSubTypes.Type(
          value = ElementProto.TableElementProto::class,
          name = "V"
      ),
      JsonSubTypes.Type(
          value = ElementProto.SheetElementProto::class,
          name = "4"
      ),
      JsonSubTypes.Type(
          value = ElementProto.LineElementProto::class,
          name = "U"
      ),
      JsonSubTypes.Type(
          value = ElementProto.RectElementProto::class,
          name = "I"
      ),
      JsonSubTypes.Type(
          value = ElementProto.ShapeElementProto::class,
          name = "J"
      ),
      JsonSubTypes.Type(
          value = ElementProto.TextElementProto::class,
          name = "K"
      ),
      JsonSubTypes.Type(
          value = ElementProto.EmbedElementProto::class,
          name = "O"
      )
  )
  sealed class ElementProto constructor(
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
    open val commentIds: List<String>,
    open val reactionSetIds: Map<String, Int>,
    open val selectedBy: Map<String, Int>,
    open val anchor: String?,
    open val clientAnchors: Map<String, String>
  ) {

    // One constant for each subtype registered in @JsonSubTypes. Nothing here links a constant to
    // its class, so adding an element kind means updating both lists by hand.
    enum class Type {

      /**
       * Shares its name with DesignElementProto, whose type id is "9". With default settings
       * Jackson writes an enum by its name, so a Type value would appear as "DESIGN", never as
       * "9".
       */
      DESIGN,

      GROUP,

      /**
       * Shares its name with ControlledElementProto, type id "BC". This is the one subtype whose
       * fields, copySafe and fromJson are declared in this file, and its id is two characters
       * long.
       */
      CONTROLLED,

      /**
       * Shares its name with ChartElementProto, type id "M". Type ids are values stored under
       * "A?", not keys, so an id can never clash with a field key such as "A" or "BD".
       */
      CHART,

      /**
       * Shares its name with GridElementProto, type id "L". The one-letter ids are case-sensitive
       * strings, so "L" and "l" would be different ids.
       */
      GRID,

      /**
       * Shares its name with LayoutElementProto, type id "6". Although the code is a digit,
       * Jackson writes it as the string "6" under "A?", like every other type id.
       */
      LAYOUT,

      TABLE,

      /**
       * Shares its name with SheetElementProto, whose type id is the digit code "4", written as a
       * string like "6" for LAYOUT.
       */
      SHEET,

      LINE,

      RECT,

      /**
       * Shares its name with ShapeElementProto, type id "J", which is distinct from RECT's "I" and
       * TEXT's "K", as every id here must be.
       */
      SHAPE,

      TEXT,

      /**
       * Last constant, ordinal 12, sharing its name with EmbedElementProto, type id "O". values()
       * therefore has size 13, the same count as the registered subtypes.
       */
      EMBED
    }

    // The JSON keys are short codes and are unrelated to the Kotlin names. For example, width is
    // "D" and height is "C", not the reverse. Keep them exactly as they are, because the codes are
    // the wire format. The primary constructor requires non-null collections. Reading goes through
    // fromJson, which lets a missing or null collection arrive as empty instead.
    data class ControlledElementProto(
      @JsonProperty("A")
      override val top: Double,
      @JsonProperty("B")
      override val left: Double,
      @JsonProperty("D")
      override val width: Double,
      @JsonProperty("C")
      override val height: Double,
      @JsonProperty("E")
      override val rotation: Double,
      @JsonProperty("F")
      override val transparency: Double,
      @JsonProperty("8")
      override val sourceRef: String?,
      @JsonProperty("0")
      override val startUs: Double?,
      @JsonProperty("1")
      override val durationUs: Double?,
      @JsonProperty("BD")
      override val effects: List<Any>,
      @JsonProperty("BE")
      override val effectTombstones: List<Int>,
      @JsonProperty("BA")
      override val videoEffects: List<Any>,
      @JsonProperty("BB")
      override val videoEffectTombstones: List<Int>,
      @JsonProperty("X")
      override val animation: DocumentContentAnimationProto.ElementAnimationProto?,
      @JsonProperty("3")
      override val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
      @JsonProperty("G")
      override val link: String?,
      @JsonProperty("Q")
      override val locked: Boolean,
      @JsonProperty("R")
      override val unlockedAspects: UnlockedAspectsProto?,
      @JsonProperty("S")
      override val preventUnlock: Boolean,
      @JsonProperty("N")
      override val contentRole: String?,
      @JsonProperty("2")
      override val altText: DocumentContentBaseWeb2Proto.AltTextProto?,
      @JsonProperty("P")
      override val commentIds: List<String>,
      @JsonProperty("5")
      override val reactionSetIds: Map<String, Int>,
      @JsonProperty("T")
      override val selectedBy: Map<String, Int>,
      @JsonProperty("Z")
      override val anchor: String?,
      @JsonProperty("W")
      override val clientAnchors: Map<String, String>,
      @JsonProperty("_")
      val id: String,
      @JsonProperty("b")
      val contentWidth: Double,
      @JsonProperty("a")
      val contentHeight: Double,
      @JsonProperty("z")
      val appConfig: DocumentContentBaseWeb2Proto.AppConfigProto,
      @JsonProperty("y")
      val appData: Map<String, Any>,
      @JsonProperty("BH")
      val syntheticCommentIds: Map<String, Any>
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
        commentIds = commentIds,
        reactionSetIds = reactionSetIds,
        selectedBy = selectedBy,
        anchor = anchor,
        clientAnchors = clientAnchors
    ) {

      // Returns a copy through the data class copy(), so every override passes straight through to
      // the primary constructor. Any parameter left out keeps this instance's value. Collections
      // are passed by reference, not cloned, so the copy and the original share the same list and
      // map objects. Unlike fromJson, this takes non-null collections only, so the
      // empty-by-default rule applies on reading JSON and is not repeated here.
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
        commentIds: List<String> = this.commentIds,
        reactionSetIds: Map<String, Int> = this.reactionSetIds,
        selectedBy: Map<String, Int> = this.selectedBy,
        anchor: String? = this.anchor,
        clientAnchors: Map<String, String> = this.clientAnchors,
        id: String = this.id,
        contentWidth: Double = this.contentWidth,
        contentHeight: Double = this.contentHeight,
        appConfig: DocumentContentBaseWeb2Proto.AppConfigProto = this.appConfig,
        appData: Map<String, Any> = this.appData,
        syntheticCommentIds: Map<String, Any> = this.syntheticCommentIds
      ): ControlledElementProto = copy(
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
          id = id,
          contentWidth = contentWidth,
          contentHeight = contentHeight,
          appConfig = appConfig,
          appData = appData,
          syntheticCommentIds = syntheticCommentIds
      )

      // fromJson is the creator Jackson uses for this subtype. Its parameters carry the same short
      // property names as the constructor fields, and the two lists must stay in step. A key
      // renamed in one place but not the other would write under one name and read under another,
      // silently dropping that value.
      companion object {

        // Missing collections in the JSON are read as empty ones.
        @JvmStatic
        @JsonCreator
        fun fromJson(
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
          animation: DocumentContentAnimationProto.ElementAnimationProto?,
          @JsonProperty("3")
          repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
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
          altText: DocumentContentBaseWeb2Proto.AltTextProto?,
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
          id: String,
          @JsonProperty("b")
          contentWidth: Double,
          @JsonProperty("a")
          contentHeight: Double,
          @JsonProperty("z")
          appConfig: DocumentContentBaseWeb2Proto.AppConfigProto,
          @JsonProperty("y")
          appData: Map<String, Any>?,
          @JsonProperty("BH")
          syntheticCommentIds: Map<String, Any>?
        ): ControlledElementProto = ControlledElementProto(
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
            commentIds = commentIds ?: emptyList(),
            reactionSetIds = reactionSetIds ?: emptyMap(),
            selectedBy = selectedBy ?: emptyMap(),
            anchor = anchor,
            clientAnchors = clientAnchors ?: emptyMap(),
            id = id,
            contentWidth = contentWidth,
            contentHeight = contentHeight,
            appConfig = appConfig,
            appData = appData ?: emptyMap(),
            syntheticCommentIds = syntheticCommentIds ?: emptyMap()
        )
      }
    }
  }
}
