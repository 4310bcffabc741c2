/*
 * Models page elements for Jackson as a sealed ElementProto hierarchy, whose subtype is picked
 * from the short code stored under "A?". Every JSON key is declared through @get:JsonProperty on
 * the property getters. DesignElementProto keeps its constructor private: code builds it through
 * the companion invoke, which fills defaults, and Jackson reads it through fromJson, which turns
 * absent or null collections into empty ones. DesignElementProto also writes equals, hashCode and
 * toString by hand. EmbedElementProto reuses the shared keys and gives "_", "a", "b" and "c" its
 * own types.
 */
package com.lorretor.document.dto

import com.lorretor.document.dto.DocumentContentAnimationProto.ElementAnimationProto
import com.lorretor.document.dto.DocumentContentAnimationProto.RepeatingAnimationsProto
import com.lorretor.document.dto.DocumentContentBaseWeb2Proto.AltTextProto
import com.lorretor.document.dto.DocumentContentFillProto.StrokeProto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Has no members of its own and only groups the element types, which are reached as
 * DocumentContentPageProto.ElementProto and its nested classes. The explicit public modifiers
 * repeat Kotlin's default visibility and change nothing.
 */
public class DocumentContentPageProto {
  /**
   * Subtype ids are short codes that must match the JSON exactly. Renaming a code breaks reading
   * stored documents, and two subtypes must never share a code.
   */
  @JsonSubTypes(
    JsonSubTypes.Type(ElementProto.DesignElementProto::class, name = "9"),
    JsonSubTypes.Type(ElementProto.GroupElementProto::class, name = "H"),
    JsonSubTypes.Type(ElementProto.ControlledElementProto::class, name = "BC"),
    JsonSubTypes.Type(ElementProto.ChartElementProto::class, name = "M"),
    JsonSubTypes.Type(ElementProto.GridElementProto::class, name = "L"),
    JsonSubTypes.Type(ElementProto.LayoutElementProto::class, name = "6"),
    JsonSubTypes.Type(ElementProto.TableElementProto::class, name = "V"),
    JsonSubTypes.Type(ElementProto.SheetElementProto::class, name = "4"),
    JsonSubTypes.Type(ElementProto.LineElementProto::class, name = "U"),
    JsonSubTypes.Type(ElementProto.RectElementProto::class, name = "I"),
    JsonSubTypes.Type(ElementProto.ShapeElementProto::class, name = "J"),
    JsonSubTypes.Type(ElementProto.TextElementProto::class, name = "K"),
    JsonSubTypes.Type(ElementProto.EmbedElementProto::class, name = "O"),
  )
  /**
   * The discriminator is written under the key "A?", which is separate from "A" (top). Reusing "A"
   * would make the type id and the top coordinate share one key.
   */
  @JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "A?", use = JsonTypeInfo.Id.NAME)
  public sealed class ElementProto(
    type: Type,
    @get:JsonProperty("A") public open val top: Double,
    @get:JsonProperty("B") public open val left: Double,
    @get:JsonProperty("D") public open val width: Double,
    @get:JsonProperty("C") public open val height: Double,
    @get:JsonProperty("E") public open val rotation: Double,
    @get:JsonProperty("F") public open val transparency: Double,
    @get:JsonProperty("8") public open val sourceRef: String?,
    @get:JsonProperty("0") public open val startUs: Double?,
    @get:JsonProperty("1") public open val durationUs: Double?,
    @get:JsonProperty("BD") public open val effects: List<Any>,
    @get:JsonProperty("BE") public open val effectTombstones: List<Int>,
    @get:JsonProperty("BA") public open val videoEffects: List<Any>,
    @get:JsonProperty("BB") public open val videoEffectTombstones: List<Int>,
    @get:JsonProperty("X") public open val animation: ElementAnimationProto?,
    @get:JsonProperty("3") public open val repeatingAnimations: RepeatingAnimationsProto?,
    @get:JsonProperty("G") public open val link: String?,
    @get:JsonProperty("Q") public open val locked: Boolean,
    @get:JsonProperty("R") public open val unlockedAspects: UnlockedAspectsProto?,
    @get:JsonProperty("S") public open val preventUnlock: Boolean,
    @get:JsonProperty("N") public open val contentRole: String?,
    @get:JsonProperty("2") public open val altText: AltTextProto?,
    @get:JsonProperty("P") public open val commentIds: List<String>,
    @get:JsonProperty("5") public open val reactionSetIds: Map<String, Int>,
    @get:JsonProperty("T") public open val selectedBy: Map<String, Int>,
    @get:JsonProperty("Z") public open val anchor: String?,
    @get:JsonProperty("W") public open val clientAnchors: Map<String, String>,
  ) {
    // The constructor is private. Instances come only from invoke, which applies defaults, or from
    // fromJson, which replaces absent collections with empty ones. Because of this, collection
    // fields are never null.
    public class DesignElementProto private constructor(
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
      @get:JsonProperty("_") public val id: String,
      @get:JsonProperty("a") public val pages: List<Any>,
      @get:JsonProperty("b") public val pageTombstones: List<Int>,
      @get:JsonProperty("c") public val stroke: StrokeProto?,
      @get:JsonProperty("d") public val cornerRounding: List<Double>,
    ) : ElementProto(
      Type.DESIGN,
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
      // Every field is folded in declaration order with the 31 multiplier, and Int overflow simply
      // wraps. Null optional values contribute 0. Unlike toString, link is included.
      override fun equals(other: Any?): Boolean {
        // An instance always equals itself, and this returns before comparing any of the 31
        // fields.
        if (this === other) return true
        // Checks the runtime class, so a DesignElementProto never equals another subtype such as
        // EmbedElementProto, even when all shared fields match. The class is final, so no subclass
        // can make the comparison asymmetric.
        if (other !is DesignElementProto) return false
        // Doubles are compared with equals on the boxed value rather than ==, so NaN equals NaN
        // while 0.0 and -0.0 differ. For example, elements whose rotation is 0.0 and -0.0 are
        // unequal, which agrees with hashCode, where the two hash to 0 and Int.MIN_VALUE. The ?.
        // form for startUs and durationUs makes two nulls match and a null never equal a number.
        // Lists compare element by element in order, and maps compare entries regardless of order.
        return top.equals(other.top) &&
          left.equals(other.left) &&
          width.equals(other.width) &&
          height.equals(other.height) &&
          rotation.equals(other.rotation) &&
          transparency.equals(other.transparency) &&
          sourceRef == other.sourceRef &&
          (startUs?.equals(other.startUs) ?: (other.startUs == null)) &&
          (durationUs?.equals(other.durationUs) ?: (other.durationUs == null)) &&
          effects == other.effects &&
          effectTombstones == other.effectTombstones &&
          videoEffects == other.videoEffects &&
          videoEffectTombstones == other.videoEffectTombstones &&
          animation == other.animation &&
          repeatingAnimations == other.repeatingAnimations &&
          link == other.link &&
          locked == other.locked &&
          unlockedAspects == other.unlockedAspects &&
          preventUnlock == other.preventUnlock &&
          contentRole == other.contentRole &&
          altText == other.altText &&
          commentIds == other.commentIds &&
          reactionSetIds == other.reactionSetIds &&
          selectedBy == other.selectedBy &&
          anchor == other.anchor &&
          clientAnchors == other.clientAnchors &&
          id == other.id &&
          pages == other.pages &&
          pageTombstones == other.pageTombstones &&
          stroke == other.stroke &&
          cornerRounding == other.cornerRounding
      }

      // Consistent with equals: each field is hashed with its own hashCode, which agrees with the
      // per-field equality used there, so equal instances always produce equal hashes.
      override fun hashCode(): Int {
        // Starts from top alone. For top = 1.0 the start value is Double.hashCode(1.0) =
        // 1072693248, while top = 0.0 starts at 0 and top = -0.0 starts at Int.MIN_VALUE.
        var result = top.hashCode()
        // Multiplying before each addition makes a field's position count. For example, top 1.0
        // with left 0.0 gives 31 * 1072693248 + 0, while top 0.0 with left 1.0 gives 0 +
        // 1072693248, so the two results differ.
        result = 31 * result + left.hashCode()
        result = 31 * result + width.hashCode()
        result = 31 * result + height.hashCode()
        result = 31 * result + rotation.hashCode()
        result = 31 * result + transparency.hashCode()
        // A null sourceRef and an absent one hash the same, since both are stored as null.
        result = 31 * result + (sourceRef?.hashCode() ?: 0)
        // A null startUs adds 0, the same as startUs = 0.0, whose hash is also 0. Those two hash
        // alike even though equals tells them apart, which is allowed for a hash.
        result = 31 * result + (startUs?.hashCode() ?: 0)
        result = 31 * result + (durationUs?.hashCode() ?: 0)
        result = 31 * result + effects.hashCode()
        // List hashes depend on element order, so effectTombstones [1, 2] and [2, 1] hash
        // differently, just as they compare unequal.
        result = 31 * result + effectTombstones.hashCode()
        result = 31 * result + videoEffects.hashCode()
        result = 31 * result + videoEffectTombstones.hashCode()
        result = 31 * result + (animation?.hashCode() ?: 0)
        result = 31 * result + (repeatingAnimations?.hashCode() ?: 0)
        result = 31 * result + (link?.hashCode() ?: 0)
        // On the JVM, Boolean.hashCode gives 1231 for true and 1237 for false, so locked always
        // adds a nonzero term.
        result = 31 * result + locked.hashCode()
        result = 31 * result + (unlockedAspects?.hashCode() ?: 0)
        result = 31 * result + preventUnlock.hashCode()
        result = 31 * result + (contentRole?.hashCode() ?: 0)
        result = 31 * result + (altText?.hashCode() ?: 0)
        result = 31 * result + commentIds.hashCode()
        // A map hash sums its entry hashes and ignores iteration order, matching map equality,
        // which also ignores order.
        result = 31 * result + reactionSetIds.hashCode()
        result = 31 * result + selectedBy.hashCode()
        result = 31 * result + (anchor?.hashCode() ?: 0)
        result = 31 * result + clientAnchors.hashCode()
        // id is non-null in this class, so it is hashed directly without the ?: 0 fallback used
        // for nullable fields.
        result = 31 * result + id.hashCode()
        result = 31 * result + pages.hashCode()
        result = 31 * result + pageTombstones.hashCode()
        result = 31 * result + (stroke?.hashCode() ?: 0)
        result = 31 * result + cornerRounding.hashCode()
        // Nothing is cached, so the hash is recomputed on each call. Because every field is a val,
        // the value stays stable unless a list or map passed in is a mutable collection changed
        // elsewhere.
        return result
      }

      // The link is not part of the string form.
      override fun toString(): String {
        // The prefix is the simple class name, so the output starts with "DesignElementProto{".
        val builder = StringBuilder(DesignElementProto::class.java.simpleName)
        // Fields follow in constructor order, each written as name=value and separated by ", ".
        // For example, the output reads DesignElementProto{top=1.0, left=2.0, ...}.
        builder.append("{")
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
        // A null optional prints as the text null, as in sourceRef=null, so an absent value and
        // the string "null" look the same in this output.
        builder.append("sourceRef=$sourceRef")
        builder.append(", ")
        builder.append("startUs=$startUs")
        builder.append(", ")
        builder.append("durationUs=$durationUs")
        builder.append(", ")
        // Lists and maps print through their own toString, so an empty effects list shows as
        // effects=[] and a long list makes the whole string long.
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
        // The link would belong just before locked, but it is left out of the string form.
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
        // commentIds prints in list form, for example commentIds=[c1, c2], and an empty list
        // prints as commentIds=[].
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
        // The subtype's own fields start here with id. They follow the 26 shared fields printed
        // above, less link, which leaves 25.
        builder.append("id=$id")
        builder.append(", ")
        builder.append("pages=$pages")
        builder.append(", ")
        builder.append("pageTombstones=$pageTombstones")
        builder.append(", ")
        // stroke prints through StrokeProto's toString, or as stroke=null when there is none.
        builder.append("stroke=$stroke")
        builder.append(", ")
        // The last field has no trailing separator, and the closing brace is appended next.
        builder.append("cornerRounding=$cornerRounding")
        builder.append("}")
        // Builds a new string on each call holding 30 name=value pairs: all 31 fields except link.
        return builder.toString()
      }

      // invoke lets callers write DesignElementProto(...) with only the required values: the
      // geometry numbers and id. Every collection defaults to empty and every optional object
      // defaults to null or false.
      public companion object {
        /**
         * Also exposes invoke as a static method on DesignElementProto for Java callers. Java
         * cannot use the operator call syntax or the default arguments, so those callers must pass
         * all 31 parameters.
         */
        @JvmStatic
        public operator fun invoke(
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
          animation: ElementAnimationProto? = null,
          repeatingAnimations: RepeatingAnimationsProto? = null,
          link: String? = null,
          locked: Boolean = false,
          unlockedAspects: UnlockedAspectsProto? = null,
          preventUnlock: Boolean = false,
          contentRole: String? = null,
          altText: AltTextProto? = null,
          commentIds: List<String> = emptyList(),
          reactionSetIds: Map<String, Int> = emptyMap(),
          selectedBy: Map<String, Int> = emptyMap(),
          anchor: String? = null,
          clientAnchors: Map<String, String> = emptyMap(),
          id: String,
          pages: List<Any> = emptyList(),
          pageTombstones: List<Int> = emptyList(),
          stroke: StrokeProto? = null,
          cornerRounding: List<Double> = emptyList(),
        ): DesignElementProto {
          // Arguments are passed by name, so reordering the constructor parameters does not
          // silently swap values of the same type.
          return DesignElementProto(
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
            pages = pages,
            pageTombstones = pageTombstones,
            stroke = stroke,
            cornerRounding = cornerRounding,
          )
        }

        /**
         * Jackson builds instances through this creator. Collection parameters are nullable so a
         * document that omits them, or sends null, still loads with empty collections. Scalar
         * optionals such as sourceRef and animation stay null when absent.
         */
        @JvmStatic
        @JsonCreator
        public fun fromJson(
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
          @JsonProperty("X") animation: ElementAnimationProto?,
          @JsonProperty("3") repeatingAnimations: RepeatingAnimationsProto?,
          @JsonProperty("G") link: String?,
          @JsonProperty("Q") locked: Boolean,
          @JsonProperty("R") unlockedAspects: UnlockedAspectsProto?,
          @JsonProperty("S") preventUnlock: Boolean,
          @JsonProperty("N") contentRole: String?,
          @JsonProperty("2") altText: AltTextProto?,
          @JsonProperty("P") commentIds: List<String>?,
          @JsonProperty("5") reactionSetIds: Map<String, Int>?,
          @JsonProperty("T") selectedBy: Map<String, Int>?,
          @JsonProperty("Z") anchor: String?,
          @JsonProperty("W") clientAnchors: Map<String, String>?,
          @JsonProperty("_") id: String,
          @JsonProperty("a") pages: List<Any>?,
          @JsonProperty("b") pageTombstones: List<Int>?,
          @JsonProperty("c") stroke: StrokeProto?,
          @JsonProperty("d") cornerRounding: List<Double>?,
        ): DesignElementProto {
          // The ?: emptyList() and ?: emptyMap() fallbacks keep the non-null collection contract
          // of the constructor. They must stay when fields are added.
          return DesignElementProto(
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
            pages = pages ?: emptyList(),
            pageTombstones = pageTombstones ?: emptyList(),
            stroke = stroke,
            cornerRounding = cornerRounding ?: emptyList(),
          )
        }
      }
    }

    // Each subclass passes its own constant to the base constructor. The JSON type id comes from
    // the JsonSubTypes names, not from this enum.
    public enum class Type {
      /**
       * Goes with DesignElementProto, which passes it to the base constructor. That class is
       * tagged "9" in the data, and this constant has ordinal 0.
       */
      DESIGN,
      /**
       * Shares its name with GroupElementProto, whose type id is "H"; ordinal 1.
       */
      GROUP,
      /**
       * Shares its name with ControlledElementProto, whose two-character type id is "BC"; ordinal
       * 2.
       */
      CONTROLLED,
      /**
       * Shares its name with ChartElementProto, whose type id is "M"; ordinal 3.
       */
      CHART,
      /**
       * Shares its name with GridElementProto, whose type id is "L"; ordinal 4.
       */
      GRID,
      /**
       * Shares its name with LayoutElementProto, whose type id is the digit code "6"; ordinal 5.
       */
      LAYOUT,
      /**
       * Shares its name with TableElementProto, whose type id is "V"; ordinal 6.
       */
      TABLE,
      /**
       * Shares its name with SheetElementProto, whose type id is the digit code "4"; ordinal 7.
       */
      SHEET,
      /**
       * Shares its name with LineElementProto, whose type id is "U"; ordinal 8.
       */
      LINE,
      /**
       * Shares its name with RectElementProto, whose type id is "I"; ordinal 9.
       */
      RECT,
      /**
       * Shares its name with ShapeElementProto, whose type id is "J"; ordinal 10.
       */
      SHAPE,
      /**
       * Shares its name with TextElementProto, whose type id is "K"; ordinal 11.
       */
      TEXT,
      /**
       * Passed by EmbedElementProto to the base constructor. That class is tagged "O" in the data,
       * and this is the last constant, ordinal 12, out of 13.
       */
      EMBED,
    }

    // The shared keys "A" through "W" keep the same meaning here. The subtype keys "_", "a", "b"
    // and "c" are reused with different types than in DesignElementProto, so each key is
    // interpreted according to the resolved subtype. Here id is nullable, while url and the
    // content size are required.
    public class EmbedElementProto private constructor(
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
      @get:JsonProperty("_") public val id: String?,
      @get:JsonProperty("a") public val url: String,
      @get:JsonProperty("b") public val contentWidth: Double,
      @get:JsonProperty("c") public val contentHeight: Double,
    ) : ElementProto(
      Type.EMBED,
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
      // The companion object is empty, so it provides no JsonCreator for this subtype.
      public companion object
    }
  }
}
