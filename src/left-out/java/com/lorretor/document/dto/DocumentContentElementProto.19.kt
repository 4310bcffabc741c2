/*
 * Defines the document's content elements as immutable objects that Jackson reads from and writes
 * to JSON under short property keys. Each JSON element carries its kind in a type property. The
 * annotations on ElementProto map each short kind name to one nested subclass, so a caller reading
 * an ElementProto gets the matching concrete class. Each subclass redeclares the shared fields as
 * overrides and passes them, with its own Type constant, to the abstract base. LineElementProto
 * has a private constructor, so it is built either by Jackson through fromJson or by Kotlin code
 * through the companion invoke.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Holds no state of its own and only groups the nested element types under one outer name.
 */
class DocumentContentElementProto {

  /**
   * When writing, Jackson puts the subtype's listed name into the property named here. When
   * reading, it picks the subclass whose listed name matches that property's value; under
   * Jackson's defaults an unlisted value makes the read fail. A new element kind needs an entry in
   * this list, a Type constant and a subclass.
   */
  @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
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
    JsonSubTypes.Type(name = "O", value = ElementProto.EmbedElementProto::class),
  )
  /**
   * Because the constructor is private, only the nested subclasses can extend this class. The
   * fields are open and each subclass overrides them with its own constructor properties while
   * also passing the same values up here. The base and subclass views agree only as long as every
   * subclass forwards its parameters unchanged and in this order.
   */
  abstract class ElementProto private constructor(
    type: Type,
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
    open val clientAnchors: Map<String, String>,
  ) {

    // Has one constant per subtype in the JsonSubTypes list, twelve in all, in the same order as
    // that list. Each subclass hands its constant to the base constructor; LineElementProto passes
    // LINE and RectElementProto passes RECT.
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

    // Describes a line element: the shared placement and metadata, plus a stroke weight, two
    // required ends, optional geometry, colour and fill, a dash pattern, a cap flag, and text
    // contents with their tombstone list. The getter annotations give the line-specific fields the
    // same short keys that fromJson reads, so those fields read back unchanged after a write.
    // Because the constructor is private, instances come only from fromJson or invoke.
    class LineElementProto private constructor(
      override val top: Double,
      override val left: Double,
      override val width: Double,
      override val height: Double,
      override val rotation: Double,
      override val transparency: Double,
      override val sourceRef: String?,
      override val startUs: Double?,
      override val durationUs: Double?,
      override val effects: List<Any>,
      override val effectTombstones: List<Int>,
      override val videoEffects: List<Any>,
      override val videoEffectTombstones: List<Int>,
      override val animation: DocumentContentAnimationProto.ElementAnimationProto?,
      override val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
      override val link: String?,
      override val locked: Boolean,
      override val unlockedAspects: UnlockedAspectsProto?,
      override val preventUnlock: Boolean,
      override val contentRole: String?,
      override val altText: DocumentContentBaseWeb2Proto.AltTextProto?,
      override val actionGroup: String?,
      override val commentIds: List<String>,
      override val reactionSetIds: Map<String, Int>,
      override val selectedBy: Map<String, Int>,
      override val anchor: String?,
      override val clientAnchors: Map<String, String>,
      @get:JsonProperty("_")
      val id: String?,
      @get:JsonProperty("a")
      val weight: Int,
      @get:JsonProperty("b")
      val start: LineEndProto,
      @get:JsonProperty("c")
      val end: LineEndProto,
      @get:JsonProperty("i")
      val geometry: LineGeometryProto?,
      @get:JsonProperty("d")
      val color: String?,
      @get:JsonProperty("j")
      val fill: DocumentContentFillProto.FillProto?,
      @get:JsonProperty("e")
      val dashPattern: List<Int>,
      @get:JsonProperty("f")
      val flatCaps: Boolean,
      @get:JsonProperty("g")
      val textContents: List<Any>,
      @get:JsonProperty("h")
      val textContentTombstones: List<Int>,
    ) : ElementProto(
      Type.LINE, top, left, width, height, rotation, transparency, sourceRef, startUs, durationUs,
      effects, effectTombstones, videoEffects, videoEffectTombstones, animation, repeatingAnimations,
      link, locked, unlockedAspects, preventUnlock, contentRole, altText, actionGroup, commentIds,
      reactionSetIds, selectedBy, anchor, clientAnchors,
    ) {

      // The link is not part of the printed form.
      override fun toString(): String {
        // Uses the runtime-independent simple class name, so the text starts with
        // "LineElementProto{" and does not depend on the receiver's actual class.
        val builder = StringBuilder(LineElementProto::class.java.simpleName)
        builder.append("{")
        // Each entry uses string interpolation, so a null field prints as "null" and lists and
        // maps use their own toString; an empty dash pattern, for example, prints as
        // "dashPattern=[]".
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
        // Follows repeatingAnimations directly, because link is skipped between them.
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
        builder.append("actionGroup=$actionGroup")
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
        // The entries from here on are the line-specific fields, in constructor order.
        builder.append("id=$id")
        builder.append(", ")
        builder.append("weight=$weight")
        builder.append(", ")
        builder.append("start=$start")
        builder.append(", ")
        builder.append("end=$end")
        builder.append(", ")
        builder.append("geometry=$geometry")
        builder.append(", ")
        builder.append("color=$color")
        builder.append(", ")
        builder.append("fill=$fill")
        builder.append(", ")
        builder.append("dashPattern=$dashPattern")
        builder.append(", ")
        builder.append("flatCaps=$flatCaps")
        builder.append(", ")
        builder.append("textContents=$textContents")
        builder.append(", ")
        builder.append("textContentTombstones=$textContentTombstones")
        // No separator comes before the closing brace, so the text ends with
        // "textContentTombstones=[...]}".
        builder.append("}")
        return builder.toString()
      }

      // Holds the two factories, which both end in the private constructor: one for Jackson and
      // one for Kotlin callers.
      companion object {
        // Collections missing from the JSON become empty ones.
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
          @JsonProperty("a") weight: Int,
          @JsonProperty("b") start: LineEndProto,
          @JsonProperty("c") end: LineEndProto,
          @JsonProperty("i") geometry: LineGeometryProto?,
          @JsonProperty("d") color: String?,
          @JsonProperty("j") fill: DocumentContentFillProto.FillProto?,
          @JsonProperty("e") dashPattern: List<Int>?,
          @JsonProperty("f") flatCaps: Boolean,
          @JsonProperty("g") textContents: List<Any>?,
          @JsonProperty("h") textContentTombstones: List<Int>?,
        ): LineElementProto {
          // Arguments are passed by position, so reordering constructor parameters of the same
          // type, such as the six Doubles, would swap values without a compile error. Under
          // Jackson's default settings, an absent primitive key arrives as 0.0, 0 or false. An
          // absent key for start or end arrives as null, and Kotlin's parameter null check then
          // throws, so the read fails.
          return LineElementProto(
            top, left, width, height, rotation, transparency, sourceRef, startUs, durationUs,
            effects ?: emptyList(),
            effectTombstones ?: emptyList(),
            videoEffects ?: emptyList(),
            videoEffectTombstones ?: emptyList(),
            animation, repeatingAnimations, link, locked, unlockedAspects, preventUnlock, contentRole,
            altText, actionGroup,
            commentIds ?: emptyList(),
            reactionSetIds ?: emptyMap(),
            selectedBy ?: emptyMap(),
            anchor,
            clientAnchors ?: emptyMap(),
            id, weight, start, end, geometry, color, fill,
            dashPattern ?: emptyList(),
            flatCaps,
            textContents ?: emptyList(),
            textContentTombstones ?: emptyList(),
          )
        }

        /**
         * Lets Kotlin code write LineElementProto(...) as if calling a constructor. Only the six
         * placement numbers, weight, start and end are required. Everything else defaults to null,
         * false or an empty collection, which matches what fromJson builds when those keys are
         * absent. Named arguments avoid mixing up the many parameters that share a type.
         */
        operator fun invoke(
          top: Double,
          left: Double,
          width: Double,
          height: Double,
          rotation: Double,
          transparency: Double,
          sourceRef: String? = null,
          startUs: Double? = null,
          durationUs: Double? = null,
          effects: List<Any> = emptyList(),
          effectTombstones: List<Int> = emptyList(),
          videoEffects: List<Any> = emptyList(),
          videoEffectTombstones: List<Int> = emptyList(),
          animation: DocumentContentAnimationProto.ElementAnimationProto? = null,
          repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto? = null,
          link: String? = null,
          locked: Boolean = false,
          unlockedAspects: UnlockedAspectsProto? = null,
          preventUnlock: Boolean = false,
          contentRole: String? = null,
          altText: DocumentContentBaseWeb2Proto.AltTextProto? = null,
          actionGroup: String? = null,
          commentIds: List<String> = emptyList(),
          reactionSetIds: Map<String, Int> = emptyMap(),
          selectedBy: Map<String, Int> = emptyMap(),
          anchor: String? = null,
          clientAnchors: Map<String, String> = emptyMap(),
          id: String? = null,
          weight: Int,
          start: LineEndProto,
          end: LineEndProto,
          geometry: LineGeometryProto? = null,
          color: String? = null,
          fill: DocumentContentFillProto.FillProto? = null,
          dashPattern: List<Int> = emptyList(),
          flatCaps: Boolean = false,
          textContents: List<Any> = emptyList(),
          textContentTombstones: List<Int> = emptyList(),
        ): LineElementProto {
          // Forwards every argument unchanged, with no range checks. A negative width or any
          // transparency value is stored exactly as given, and the list and map arguments are kept
          // as the references the caller passed.
          return LineElementProto(
            top, left, width, height, rotation, transparency, sourceRef, startUs, durationUs,
            effects, effectTombstones, videoEffects, videoEffectTombstones, animation,
            repeatingAnimations, link, locked, unlockedAspects, preventUnlock, contentRole, altText,
            actionGroup, commentIds, reactionSetIds, selectedBy, anchor, clientAnchors, id, weight,
            start, end, geometry, color, fill, dashPattern, flatCaps, textContents,
            textContentTombstones,
          )
        }
      }
    }

    // Describes a rectangle element: the shared fields plus a required fill, an optional stroke
    // and a list of corner rounding values. It passes Type.RECT to the base. Unlike
    // LineElementProto, its own fields carry no getter key annotations.
    class RectElementProto private constructor(
      override val top: Double,
      override val left: Double,
      override val width: Double,
      override val height: Double,
      override val rotation: Double,
      override val transparency: Double,
      override val sourceRef: String?,
      override val startUs: Double?,
      override val durationUs: Double?,
      override val effects: List<Any>,
      override val effectTombstones: List<Int>,
      override val videoEffects: List<Any>,
      override val videoEffectTombstones: List<Int>,
      override val animation: DocumentContentAnimationProto.ElementAnimationProto?,
      override val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
      override val link: String?,
      override val locked: Boolean,
      override val unlockedAspects: UnlockedAspectsProto?,
      override val preventUnlock: Boolean,
      override val contentRole: String?,
      override val altText: DocumentContentBaseWeb2Proto.AltTextProto?,
      override val actionGroup: String?,
      override val commentIds: List<String>,
      override val reactionSetIds: Map<String, Int>,
      override val selectedBy: Map<String, Int>,
      override val anchor: String?,
      override val clientAnchors: Map<String, String>,
      val id: String?,
      val fill: DocumentContentFillProto.FillProto,
      val stroke: DocumentContentFillProto.StrokeProto?,
      val cornerRounding: List<Double>,
    ) : ElementProto(
      Type.RECT, top, left, width, height, rotation, transparency, sourceRef, startUs, durationUs,
      effects, effectTombstones, videoEffects, videoEffectTombstones, animation, repeatingAnimations,
      link, locked, unlockedAspects, preventUnlock, contentRole, altText, actionGroup, commentIds,
      reactionSetIds, selectedBy, anchor, clientAnchors,
    ) {

      // Has no members of its own. Because the constructor is private, only code inside
      // RectElementProto, including this companion, can create an instance.
      companion object
    }
  }
}
