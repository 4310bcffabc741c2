/*
 * Defines the JSON shapes of document content elements and reads and writes them with Jackson. The
 * sealed ElementProto holds the geometry, timing, effect, lock, comment and anchor fields that all
 * element kinds share. The property "A?" names the concrete subclass, chosen through the short
 * names registered on the base class. ControlledElementProto writes each field from its getter
 * under a one- or two-character key and reads the same keys back through its fromJson factory,
 * which turns absent collections into empty ones. copySafe builds a changed copy in which any
 * field left out keeps its current value.
 */
package com.lorretor.document.dto

import com.lorretor.document.dto.DocumentContentAnimationProto.ElementAnimationProto
import com.lorretor.document.dto.DocumentContentAnimationProto.RepeatingAnimationsProto
import com.lorretor.document.dto.DocumentContentBaseWeb2Proto.AltTextProto
import com.lorretor.document.dto.DocumentContentBaseWeb2Proto.AppConfigProto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Holds no state of its own and only groups the nested element types under one outer name.
 */
public class DocumentContentElementProto {

  /**
   * Each entry ties a discriminator name to a subclass: when writing, Jackson puts the name of the
   * runtime class into "A?", and when reading it uses that name to pick the class to build. For
   * example, {"A?":"BC", ...} becomes a ControlledElementProto. Names must stay unique and
   * unchanged, or JSON that is already stored can no longer be read. By default Jackson refuses a
   * name that is not listed here.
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
    JsonSubTypes.Type(value = ElementProto.EmbedElementProto::class, name = "O"),
  )
  /**
   * The type id sits as an ordinary property beside the element's fields. Its key "A?" is
   * different from "A", which the subclasses use for top, so the two never clash in one object.
   */
  @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
  public sealed class ElementProto(
    public open val top: Double,

    public open val left: Double,

    public open val width: Double,

    public open val height: Double,

    public open val rotation: Double,

    public open val transparency: Double,

    public open val sourceRef: String?,

    public open val startUs: Double?,

    public open val durationUs: Double?,

    public open val effects: List<Any?>,

    public open val effectTombstones: List<Int>,

    public open val videoEffects: List<Any?>,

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

    public open val reactionSetIds: Map<String, Int?>,

    public open val selectedBy: Map<String, Int?>,

    public open val anchor: String?,

    public open val clientAnchors: Map<String, String>,
  ) {

    // There are twelve constants, one for each subtype registered above, and they appear in the
    // same order as that list (GROUP for "H" through EMBED for "O"). Keep the two in step when
    // adding a kind.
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

    // Each override is passed straight up to the base constructor, so the shared fields read the
    // same through either type. Writing uses the getter keys given here, while reading uses the
    // keys in fromJson. These two key lists must match field for field, or a round trip would drop
    // or misplace values. The fields id, contentWidth, contentHeight, appConfig and appData exist
    // only on this kind.
    public data class ControlledElementProto(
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
      override val effects: List<Any?>,
      @get:JsonProperty("BE")
      override val effectTombstones: List<Int>,
      @get:JsonProperty("BA")
      override val videoEffects: List<Any?>,
      @get:JsonProperty("BB")
      override val videoEffectTombstones: List<Int>,
      @get:JsonProperty("X")
      override val animation: ElementAnimationProto?,
      @get:JsonProperty("3")
      override val repeatingAnimations: RepeatingAnimationsProto?,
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
      override val altText: AltTextProto?,
      @get:JsonProperty("Y")
      override val actionGroup: String?,
      @get:JsonProperty("P")
      override val commentIds: List<String>,
      @get:JsonProperty("5")
      override val reactionSetIds: Map<String, Int?>,
      @get:JsonProperty("T")
      override val selectedBy: Map<String, Int?>,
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
      val appConfig: AppConfigProto,
      @get:JsonProperty("y")
      val appData: Map<String, Any?>,
    ) : ElementProto(
      top, left, width, height, rotation, transparency, sourceRef, startUs, durationUs, effects,
      effectTombstones, videoEffects, videoEffectTombstones, animation, repeatingAnimations, link, locked,
      unlockedAspects, preventUnlock, contentRole, altText, actionGroup, commentIds, reactionSetIds,
      selectedBy, anchor, clientAnchors,
    ) {

      // Each parameter defaults to the current value, and all of them go to copy by position, so
      // their order must match the primary constructor exactly. Swapping two parameters of the
      // same type, such as width and height (both Double), would still compile but would silently
      // exchange the values. For example, copySafe(rotation = 90.0) returns an element equal to
      // this one except that rotation is 90.0.
      public fun copySafe(
        top: Double = this.top,
        left: Double = this.left,
        width: Double = this.width,
        height: Double = this.height,
        rotation: Double = this.rotation,
        transparency: Double = this.transparency,
        sourceRef: String? = this.sourceRef,
        startUs: Double? = this.startUs,
        durationUs: Double? = this.durationUs,
        effects: List<Any?> = this.effects,
        effectTombstones: List<Int> = this.effectTombstones,
        videoEffects: List<Any?> = this.videoEffects,
        videoEffectTombstones: List<Int> = this.videoEffectTombstones,
        animation: ElementAnimationProto? = this.animation,
        repeatingAnimations: RepeatingAnimationsProto? = this.repeatingAnimations,
        link: String? = this.link,
        locked: Boolean = this.locked,
        unlockedAspects: UnlockedAspectsProto? = this.unlockedAspects,
        preventUnlock: Boolean = this.preventUnlock,
        contentRole: String? = this.contentRole,
        altText: AltTextProto? = this.altText,
        actionGroup: String? = this.actionGroup,
        commentIds: List<String> = this.commentIds,
        reactionSetIds: Map<String, Int?> = this.reactionSetIds,
        selectedBy: Map<String, Int?> = this.selectedBy,
        anchor: String? = this.anchor,
        clientAnchors: Map<String, String> = this.clientAnchors,
        id: String = this.id,
        contentWidth: Double = this.contentWidth,
        contentHeight: Double = this.contentHeight,
        appConfig: AppConfigProto = this.appConfig,
        appData: Map<String, Any?> = this.appData,
      ): ControlledElementProto = copy(
        top, left, width, height, rotation, transparency, sourceRef, startUs, durationUs, effects,
        effectTombstones, videoEffects, videoEffectTombstones, animation, repeatingAnimations, link, locked,
        unlockedAspects, preventUnlock, contentRole, altText, actionGroup, commentIds, reactionSetIds,
        selectedBy, anchor, clientAnchors, id, contentWidth, contentHeight, appConfig, appData,
      )

      // @JsonCreator makes Jackson build instances through this factory instead of the
      // constructor, and @JvmStatic puts it on the class itself where Jackson looks for it. Only
      // the collection parameters accept null. An absent "P", for example, gives commentIds =
      // emptyList() rather than null, so code that reads these fields never needs a null check.
      // The nullable scalar fields such as link and anchor, by contrast, stay null when absent. id
      // and appConfig are declared non-null here and in the constructor, so an element cannot be
      // built without them.
      public companion object {
        // Collections missing from the JSON become empty ones.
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
          @JsonProperty("BD") effects: List<Any?>?,
          @JsonProperty("BE") effectTombstones: List<Int>?,
          @JsonProperty("BA") videoEffects: List<Any?>?,
          @JsonProperty("BB") videoEffectTombstones: List<Int>?,
          @JsonProperty("X") animation: ElementAnimationProto?,
          @JsonProperty("3") repeatingAnimations: RepeatingAnimationsProto?,
          @JsonProperty("G") link: String?,
          @JsonProperty("Q") locked: Boolean,
          @JsonProperty("R") unlockedAspects: UnlockedAspectsProto?,
          @JsonProperty("S") preventUnlock: Boolean,
          @JsonProperty("N") contentRole: String?,
          @JsonProperty("2") altText: AltTextProto?,
          @JsonProperty("Y") actionGroup: String?,
          @JsonProperty("P") commentIds: List<String>?,
          @JsonProperty("5") reactionSetIds: Map<String, Int?>?,
          @JsonProperty("T") selectedBy: Map<String, Int?>?,
          @JsonProperty("Z") anchor: String?,
          @JsonProperty("W") clientAnchors: Map<String, String>?,
          @JsonProperty("_") id: String,
          @JsonProperty("b") contentWidth: Double,
          @JsonProperty("a") contentHeight: Double,
          @JsonProperty("z") appConfig: AppConfigProto,
          @JsonProperty("y") appData: Map<String, Any?>?,
        ): ControlledElementProto = ControlledElementProto(
          top, left, width, height, rotation, transparency, sourceRef, startUs, durationUs,
          effects ?: emptyList(), effectTombstones ?: emptyList(), videoEffects ?: emptyList(),
          videoEffectTombstones ?: emptyList(), animation, repeatingAnimations, link, locked,
          unlockedAspects, preventUnlock, contentRole, altText, actionGroup, commentIds ?: emptyList(),
          reactionSetIds ?: emptyMap(), selectedBy ?: emptyMap(), anchor, clientAnchors ?: emptyMap(),
          id, contentWidth, contentHeight, appConfig, appData ?: emptyMap(),
        )
      }
    }
  }
}
