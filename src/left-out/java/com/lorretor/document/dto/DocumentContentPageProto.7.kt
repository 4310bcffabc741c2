/*
 * Models the page elements of a document as JSON-bound Kotlin types. A sealed base class carries
 * the fields every element shares: geometry, timing, effect lists with tombstones, animations,
 * locking, accessibility text, comments, reactions, selection and anchors. Jackson reads a short
 * type tag from each element object and picks the matching subclass. Each subclass is a data class
 * with a private constructor, so instances come only from companion functions. For
 * ControlledElementProto there are two such functions, one for JSON input and one for Kotlin
 * callers, and both end at the same private constructor with identical field values.
 */
package com.lorretor.document.dto

import com.lorretor.document.dto.DocumentContentAnimationProto.ElementAnimationProto
import com.lorretor.document.dto.DocumentContentAnimationProto.RepeatingAnimationsProto
import com.lorretor.document.dto.DocumentContentBaseWeb2Proto.AltTextProto
import com.lorretor.document.dto.DocumentContentBaseWeb2Proto.AppConfigProto
import com.lorretor.document.dto.DocumentContentFillProto.StrokeProto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Has no members of its own; it serves only as the enclosing name for the nested element types.
 */
class DocumentContentPageProto {
  // The concrete element subtype is chosen by the short type name stored in the "A?" property.
  @JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "A?"
  )
  @JsonSubTypes(
    JsonSubTypes.Type(name = "9", value = ElementProto.DesignElementProto::class),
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
   * The constructor parameters are open vals that subclasses override with their own properties.
   * Each subclass passes its own values up to this constructor in the same order, so the base and
   * the subclass hold identical values. Lists and maps are non-null here; empty collections stand
   * for "none".
   */
  sealed class ElementProto(
    open val top : Double,
    open val left : Double,
    open val width : Double,
    open val height : Double,
    open val rotation : Double,
    open val transparency : Double,
    open val sourceRef : String?,
    open val startUs : Double?,
    open val durationUs : Double?,
    open val effects : List<Any>,
    open val effectTombstones : List<Int>,
    open val videoEffects : List<Any>,
    open val videoEffectTombstones : List<Int>,
    open val animation : ElementAnimationProto?,
    open val repeatingAnimations : RepeatingAnimationsProto?,
    open val link : String?,
    open val locked : Boolean,
    open val unlockedAspects : UnlockedAspectsProto?,
    open val preventUnlock : Boolean,
    open val contentRole : String?,
    open val altText : AltTextProto?,
    open val commentIds : List<String>,
    open val reactionSetIds : Map<String, Int>,
    open val selectedBy : Map<String, Int>,
    open val anchor : String?,
    open val clientAnchors : Map<String, String>
  ) {
    // Lists thirteen constants in the same order as the thirteen subtypes registered in
    // @JsonSubTypes, one constant per element kind.
    enum class Type {
      DESIGN, GROUP, CONTROLLED, CHART, GRID, LAYOUT, TABLE, SHEET, LINE, RECT, SHAPE, TEXT, EMBED
    }

    // With @ConsistentCopyVisibility, the generated copy() takes the private visibility of the
    // constructor. Without it, code outside the class could use copy() to get around the companion
    // functions. This subclass adds an id, nested pages with their own tombstone list, an optional
    // stroke, and per-corner rounding values.
    @ConsistentCopyVisibility
    data class DesignElementProto private constructor (
      override val top : Double,
      override val left : Double,
      override val width : Double,
      override val height : Double,
      override val rotation : Double,
      override val transparency : Double,
      override val sourceRef : String?,
      override val startUs : Double?,
      override val durationUs : Double?,
      override val effects : List<Any>,
      override val effectTombstones : List<Int>,
      override val videoEffects : List<Any>,
      override val videoEffectTombstones : List<Int>,
      override val animation : ElementAnimationProto?,
      override val repeatingAnimations : RepeatingAnimationsProto?,
      override val link : String?,
      override val locked : Boolean,
      override val unlockedAspects : UnlockedAspectsProto?,
      override val preventUnlock : Boolean,
      override val contentRole : String?,
      override val altText : AltTextProto?,
      override val commentIds : List<String>,
      override val reactionSetIds : Map<String, Int>,
      override val selectedBy : Map<String, Int>,
      override val anchor : String?,
      override val clientAnchors : Map<String, String>,
      val id: String,
      val pages: List<Any>,
      val pageTombstones: List<Int>,
      val stroke: StrokeProto?,
      val cornerRounding : List<Double>
    ) : ElementProto(
      top, left, width, height, rotation, transparency, sourceRef, startUs, durationUs, effects, effectTombstones,
      videoEffects, videoEffectTombstones, animation, repeatingAnimations, link, locked, unlockedAspects,
      preventUnlock, contentRole, altText, commentIds, reactionSetIds, selectedBy, anchor, clientAnchors
    ) {
      // The companion declares no members. Because it is still a named object,
      // DesignElementProto.Companion can be the receiver of extension functions.
      companion object
    }

    // Adds an id, offsetX and offsetY, a required appConfig, and two free-form maps: appData and
    // syntheticCommentIds. Like DesignElementProto, it has a private constructor and a private
    // copy().
    @ConsistentCopyVisibility
    data class ControlledElementProto private constructor (
      override val top : Double,
      override val left : Double,
      override val width : Double,
      override val height : Double,
      override val rotation : Double,
      override val transparency : Double,
      override val sourceRef : String?,
      override val startUs : Double?,
      override val durationUs : Double?,
      override val effects : List<Any>,
      override val effectTombstones : List<Int>,
      override val videoEffects : List<Any>,
      override val videoEffectTombstones : List<Int>,
      override val animation : ElementAnimationProto?,
      override val repeatingAnimations : RepeatingAnimationsProto?,
      override val link : String?,
      override val locked : Boolean,
      override val unlockedAspects : UnlockedAspectsProto?,
      override val preventUnlock : Boolean,
      override val contentRole : String?,
      override val altText : AltTextProto?,
      override val commentIds : List<String>,
      override val reactionSetIds : Map<String, Int>,
      override val selectedBy : Map<String, Int>,
      override val anchor : String?,
      override val clientAnchors : Map<String, String>,
      val id: String,
      val offsetX: Double,
      val offsetY: Double,
      val appConfig: AppConfigProto,
      val appData: Map<String, Any>,
      val syntheticCommentIds: Map<String, Any>
    ) : ElementProto(
      top, left, width, height, rotation, transparency, sourceRef, startUs, durationUs, effects, effectTombstones,
      videoEffects, videoEffectTombstones, animation, repeatingAnimations, link, locked, unlockedAspects,
      preventUnlock, contentRole, altText, commentIds, reactionSetIds, selectedBy, anchor, clientAnchors
    ) {
      // Both functions below build through the private constructor, so the JSON path and the
      // Kotlin path produce instances with the same shape.
      companion object {
        /**
         * Jackson matches each parameter to its short key. Note that height reads "C" and width
         * reads "D", and offsetX reads "b" while offsetY reads "a". Collection parameters are
         * nullable, so a missing key becomes an empty collection. For example, an object without
         * "BD" yields effects = emptyList(), and one without "y" yields appData = emptyMap(). The
         * id and appConfig parameters are non-null Kotlin types, so a null for either fails
         * Kotlin's parameter null check before any object is built.
         */
        @Suppress("LongParameterList")
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("A") top : Double,
          @JsonProperty("B") left : Double,
          @JsonProperty("D") width : Double,
          @JsonProperty("C") height : Double,
          @JsonProperty("E") rotation : Double,
          @JsonProperty("F") transparency : Double,
          @JsonProperty("8") sourceRef : String?,
          @JsonProperty("0") startUs : Double?,
          @JsonProperty("1") durationUs : Double?,
          @JsonProperty("BD") effects : List<Any>?,
          @JsonProperty("BE") effectTombstones : List<Int>?,
          @JsonProperty("BA") videoEffects : List<Any>?,
          @JsonProperty("BB") videoEffectTombstones : List<Int>?,
          @JsonProperty("X") animation : ElementAnimationProto?,
          @JsonProperty("3") repeatingAnimations : RepeatingAnimationsProto?,
          @JsonProperty("G") link : String?,
          @JsonProperty("Q") locked : Boolean,
          @JsonProperty("R") unlockedAspects : UnlockedAspectsProto?,
          @JsonProperty("S") preventUnlock : Boolean,
          @JsonProperty("N") contentRole : String?,
          @JsonProperty("2") altText : AltTextProto?,
          @JsonProperty("P") commentIds : List<String>?,
          @JsonProperty("5") reactionSetIds : Map<String, Int>?,
          @JsonProperty("T") selectedBy : Map<String, Int>?,
          @JsonProperty("Z") anchor : String?,
          @JsonProperty("W") clientAnchors : Map<String, String>?,
          @JsonProperty("_") id: String,
          @JsonProperty("b") offsetX: Double,
          @JsonProperty("a") offsetY: Double,
          @JsonProperty("z") appConfig: AppConfigProto,
          @JsonProperty("y") appData: Map<String, Any>?,
          @JsonProperty("BH") syntheticCommentIds: Map<String, Any>?
        ) : ControlledElementProto = ControlledElementProto(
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
          offsetX = offsetX,
          offsetY = offsetY,
          appConfig = appConfig,
          appData = appData ?: emptyMap(),
          syntheticCommentIds = syntheticCommentIds ?: emptyMap()
        )

        /**
         * As a companion operator, this lets callers write ControlledElementProto(...) as if
         * calling the constructor. Only the six geometry values, id, offsetX, offsetY and
         * appConfig are required. Everything else defaults to null, false or an empty collection.
         * Since its collection parameters are already non-null, no null replacement is needed
         * here, unlike fromJson.
         */
        @Suppress("LongParameterList")
        operator fun invoke(
          top : Double,
          left : Double,
          width : Double,
          height : Double,
          rotation : Double,
          transparency : Double,
          sourceRef : String? = null,
          startUs : Double? = null,
          durationUs : Double? = null,
          effects : List<Any> = emptyList(),
          effectTombstones : List<Int> = emptyList(),
          videoEffects : List<Any> = emptyList(),
          videoEffectTombstones : List<Int> = emptyList(),
          animation : ElementAnimationProto? = null,
          repeatingAnimations : RepeatingAnimationsProto? = null,
          link : String? = null,
          locked : Boolean = false,
          unlockedAspects : UnlockedAspectsProto? = null,
          preventUnlock : Boolean = false,
          contentRole : String? = null,
          altText : AltTextProto? = null,
          commentIds : List<String> = emptyList(),
          reactionSetIds : Map<String, Int> = emptyMap(),
          selectedBy : Map<String, Int> = emptyMap(),
          anchor : String? = null,
          clientAnchors : Map<String, String> = emptyMap(),
          id: String,
          offsetX: Double,
          offsetY: Double,
          appConfig: AppConfigProto,
          appData: Map<String, Any> = emptyMap(),
          syntheticCommentIds: Map<String, Any> = emptyMap()
        ): ControlledElementProto {
          // Forwards every argument unchanged by name. The order of the parameter list therefore
          // does not matter, but each new field must be added here as well as in fromJson.
          return ControlledElementProto(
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
            offsetX = offsetX,
            offsetY = offsetY,
            appConfig = appConfig,
            appData = appData,
            syntheticCommentIds = syntheticCommentIds
          )
        }
      }
    }
  }
}
