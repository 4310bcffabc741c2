/*
 * Defines the Jackson-mapped model for elements placed on a document page, where each field is
 * read and written under a short JSON key and a discriminator property picks the concrete element
 * class. ElementProto holds the geometry, timing, effect, locking, annotation and anchor fields
 * shared by all elements. GroupElementProto adds nested contents, itself a list of ElementProto,
 * so groups can nest to any depth. LayoutElementProto adds layout, padding, fill, border and
 * rounding settings. GroupElementProto can only be built through its companion, either from JSON
 * or from code, and small value types for unlocked aspects, blueprint settings, padding and layout
 * variants complete the model.
 */
package com.lorretor.document.dto

import com.lorretor.document.dto.DocumentContentAnimationProto.ElementAnimationProto
import com.lorretor.document.dto.DocumentContentAnimationProto.RepeatingAnimationsProto
import com.lorretor.document.dto.DocumentContentBaseWeb2Proto.AltTextProto
import com.lorretor.document.dto.DocumentContentBaseWeb2Proto.AppConfigProto
import com.lorretor.document.dto.DocumentContentFillProto.FillProto
import com.lorretor.document.dto.DocumentContentLayoutProto.LayoutBorderProto
import com.lorretor.document.dto.DocumentContentLayoutProto.LayoutCornerRoundingProto
import com.lorretor.document.dto.DocumentContentLayoutProto.LayoutDirection
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Declares no members of its own and only groups the nested element and value types under one
 * name.
 */
class DocumentContentPageProto {

    /**
     * Makes Jackson write and read an extra JSON property, named by the property attribute, that
     * carries the subtype name of each element. A reader uses that name to choose the subclass
     * before binding any other key.
     */
    @JsonTypeInfo(
      use = JsonTypeInfo.Id.NAME,
      include = JsonTypeInfo.As.PROPERTY,
      property = "A?"
    )
    @JsonSubTypes(
      JsonSubTypes.Type(value = DesignElementProto::class, name = "9"),
      JsonSubTypes.Type(value = GroupElementProto::class, name = "H"),
      JsonSubTypes.Type(value = ControlledElementProto::class, name = "BC"),
      JsonSubTypes.Type(value = ChartElementProto::class, name = "M"),
      JsonSubTypes.Type(value = GridElementProto::class, name = "L"),
      JsonSubTypes.Type(value = LayoutElementProto::class, name = "6"),
      JsonSubTypes.Type(value = TableElementProto::class, name = "V"),
      JsonSubTypes.Type(value = SheetElementProto::class, name = "4"),
      JsonSubTypes.Type(value = LineElementProto::class, name = "U"),
      JsonSubTypes.Type(value = RectElementProto::class, name = "I"),
      JsonSubTypes.Type(value = ShapeElementProto::class, name = "J"),
      JsonSubTypes.Type(value = TextElementProto::class, name = "K"),
      JsonSubTypes.Type(value = EmbedElementProto::class, name = "O")
    )
    sealed class ElementProto(
      type: Type,
      @get:JsonProperty("A")
      open val top: Double,
      @get:JsonProperty("B")
      open val left: Double,
      @get:JsonProperty("D")
      open val width: Double,
      @get:JsonProperty("C")
      open val height: Double,
      @get:JsonProperty("E")
      open val rotation: Double,
      @get:JsonProperty("F")
      open val transparency: Double,
      @get:JsonProperty("8")
      open val sourceRef: String?,
      @get:JsonProperty("0")
      open val startUs: Double?,
      @get:JsonProperty("1")
      open val durationUs: Double?,
      @get:JsonProperty("BD")
      open val effects: List<Any>,
      @get:JsonProperty("BE")
      open val effectTombstones: List<Int>,
      @get:JsonProperty("BA")
      open val videoEffects: List<Any>,
      @get:JsonProperty("BB")
      open val videoEffectTombstones: List<Int>,
      @get:JsonProperty("X")
      open val animation: ElementAnimationProto?,
      @get:JsonProperty("3")
      open val repeatingAnimations: RepeatingAnimationsProto?,
      @get:JsonProperty("G")
      open val link: String?,
      @get:JsonProperty("Q")
      open val locked: Boolean,
      @get:JsonProperty("R")
      open val unlockedAspects: UnlockedAspectsProto?,
      @get:JsonProperty("S")
      open val preventUnlock: Boolean,
      @get:JsonProperty("N")
      open val contentRole: String?,
      @get:JsonProperty("2")
      open val altText: AltTextProto?,
      @get:JsonProperty("P")
      open val commentIds: List<String>,
      @get:JsonProperty("5")
      open val reactionSetIds: Map<String, Int>,
      @get:JsonProperty("T")
      open val selectedBy: Map<String, Int>,
      @get:JsonProperty("Z")
      open val anchor: String?,
      @get:JsonProperty("W")
      open val clientAnchors: Map<String, String>,
    ) {
        // Element that contains other elements: contents is typed as the sealed ElementProto, so
        // each child carries its own discriminator and may itself be a group. The inherited values
        // are passed straight to ElementProto, so they are exposed and serialized through the base
        // class getters. The constructor is private, so instances come only from fromJson or
        // invoke. Both paths supply non-null collections. This is a plain class, so equality is by
        // identity.
        class GroupElementProto private constructor(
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
          commentIds: List<String>,
          reactionSetIds: Map<String, Int>,
          selectedBy: Map<String, Int>,
          anchor: String?,
          clientAnchors: Map<String, String>,
          @get:JsonProperty("_")
          val id: String?,
          @get:JsonProperty("b")
          val contentWidth: Double,
          @get:JsonProperty("a")
          val contentHeight: Double,
          @get:JsonProperty("z")
          val appConfig: AppConfigProto?,
          @get:JsonProperty("t")
          val blueprintConfig: BlueprintConfigProto?,
          @get:JsonProperty("y")
          val appData: Map<String, Any>,
          @get:JsonProperty("e")
          val variables: Map<String, Any>,
          @get:JsonProperty("c")
          val contents: List<ElementProto>,
          @get:JsonProperty("d")
          val contentTombstones: List<Int>
        ) : ElementProto(
          Type.GROUP,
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
          clientAnchors
        ) {
            // Holds the only two entry points shown for building a group. Both end in the private
            // constructor, one for Jackson and one for Kotlin callers.
            companion object {
                // Collections missing from the JSON fall back to empty ones.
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
                  @JsonProperty("b")
                  contentWidth: Double,
                  @JsonProperty("a")
                  contentHeight: Double,
                  @JsonProperty("z")
                  appConfig: AppConfigProto?,
                  @JsonProperty("t")
                  blueprintConfig: BlueprintConfigProto?,
                  @JsonProperty("y")
                  appData: Map<String, Any>?,
                  @JsonProperty("e")
                  variables: Map<String, Any>?,
                  @JsonProperty("c")
                  contents: List<ElementProto>?,
                  @JsonProperty("d")
                  contentTombstones: List<Int>?
                ) = GroupElementProto(
                    top,
                    left,
                    width,
                    height,
                    rotation,
                    transparency,
                    sourceRef,
                    startUs,
                    durationUs,
                    effects ?: emptyList(),
                    effectTombstones ?: emptyList(),
                    videoEffects ?: emptyList(),
                    videoEffectTombstones ?: emptyList(),
                    animation,
                    repeatingAnimations,
                    link,
                    locked,
                    unlockedAspects,
                    preventUnlock,
                    contentRole,
                    altText,
                    commentIds ?: emptyList(),
                    reactionSetIds ?: emptyMap(),
                    selectedBy ?: emptyMap(),
                    anchor,
                    clientAnchors ?: emptyMap(),
                    id,
                    contentWidth,
                    contentHeight,
                    appConfig,
                    blueprintConfig,
                    appData ?: emptyMap(),
                    variables ?: emptyMap(),
                    contents ?: emptyList(),
                    contentTombstones ?: emptyList(),
                )

                /**
                 * Lets callers write GroupElementProto(...) with named arguments despite the
                 * private constructor. Nullable values default to null, collections default to
                 * empty, and locked and preventUnlock default to false. Only the six geometry
                 * values, id, contentWidth and contentHeight are required. Unlike fromJson, this
                 * requires a non-null id. For example, passing width 100.0, height 50.0, zeros for
                 * the other geometry values, id "g1", contentWidth 100.0 and contentHeight 50.0
                 * yields a group with no contents, no effects and locked false.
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
                  contentWidth: Double,
                  contentHeight: Double,
                  appConfig: AppConfigProto? = null,
                  blueprintConfig: BlueprintConfigProto? = null,
                  appData: Map<String, Any> = emptyMap(),
                  variables: Map<String, Any> = emptyMap(),
                  contents: List<ElementProto> = emptyList(),
                  contentTombstones: List<Int> = emptyList(),
                ): GroupElementProto = GroupElementProto(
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
                    id,
                    contentWidth,
                    contentHeight,
                    appConfig,
                    blueprintConfig,
                    appData,
                    variables,
                    contents,
                    contentTombstones,
                )
            }
        }

        // Element with a layout arrangement, padding, direction, fill, border and corner rounding.
        // As a data class it redeclares every inherited value as an override property, so equals,
        // hashCode and toString cover all 36 constructor values: the 26 from ElementProto plus its
        // own 10. Its own fields carry no @JsonProperty keys, unlike those of GroupElementProto.
        // The id is nullable, while layout, padding, fill, border and cornerRounding are non-null.
        data class LayoutElementProto private constructor(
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
          override val animation: ElementAnimationProto?,
          override val repeatingAnimations: RepeatingAnimationsProto?,
          override val link: String?,
          override val locked: Boolean,
          override val unlockedAspects: UnlockedAspectsProto?,
          override val preventUnlock: Boolean,
          override val contentRole: String?,
          override val altText: AltTextProto?,
          override val commentIds: List<String>,
          override val reactionSetIds: Map<String, Int>,
          override val selectedBy: Map<String, Int>,
          override val anchor: String?,
          override val clientAnchors: Map<String, String>,
          val id: String?,
          val layout: LayoutElementLayoutProto,
          val padding: LayoutElementPaddingProto,
          val contentWidth: Double,
          val contentHeight: Double,
          val direction: LayoutDirection,
          val fill: FillProto,
          val border: LayoutBorderProto,
          val cornerRounding: LayoutCornerRoundingProto,
          val appConfig: AppConfigProto?
        ) : ElementProto(
          Type.LAYOUT,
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
          clientAnchors
        ) {
            // Declares no members, so unlike GroupElementProto this class has no creator and no
            // invoke factory here.
            companion object
        }

        // Kind tag passed by each subclass to ElementProto. In the shown code, only GROUP and
        // LAYOUT are passed.
        enum class Type {
          DESIGN, GROUP, CONTROLLED, CHART, GRID, LAYOUT, TABLE, SHEET, LINE, RECT, SHAPE, TEXT, EMBED
        }
    }

    /**
     * Keys "0" and "1" hold nullable flags, so a null value stays distinct from false after
     * reading.
     */
    data class UnlockedAspectsProto(
      @get:JsonProperty("0") val appearance: Boolean?,
      @get:JsonProperty("1") val size: Boolean?,
    )

    /**
     * Holds a single nullable flag under key "0". A group stores it as blueprintConfig, and it is
     * null when absent.
     */
    data class BlueprintConfigProto(
      @get:JsonProperty("0")
      val openAppDialogPreference: Boolean?,
    )

    /**
     * Uses the discriminator property "F!" for layout variants, separate from the element
     * discriminator. The variants have no fields, so the discriminator is the only content written
     * for them.
     */
    @JsonTypeInfo(
      use = JsonTypeInfo.Id.NAME,
      include = JsonTypeInfo.As.PROPERTY,
      property = "F!"
    )
    /**
     * Maps the names "0" to "4" to the five variants. For example, {"F!":"2"} reads as
     * TallCenterProto.
     */
    @JsonSubTypes(
      JsonSubTypes.Type(value = WideLeftProto::class, name = "0"),
      JsonSubTypes.Type(value = WideRightProto::class, name = "1"),
      JsonSubTypes.Type(value = TallCenterProto::class, name = "2"),
      JsonSubTypes.Type(value = WideCenterProto::class, name = "3"),
      JsonSubTypes.Type(value = TallLeftProto::class, name = "4"),
    )
    /**
     * Closed set of layout variants. A when expression over it can be exhaustive without an else
     * branch.
     */
    sealed class LayoutElementLayoutProto {
        object WideLeftProto : LayoutElementLayoutProto()
        object WideRightProto : LayoutElementLayoutProto()
        object TallCenterProto : LayoutElementLayoutProto()
        object WideCenterProto : LayoutElementLayoutProto()
        object TallLeftProto : LayoutElementLayoutProto()
    }

    /**
     * Padding sides are keyed "B" left, "A" top, "C" right and "D" bottom, which reuses
     * ElementProto's "A" for top and "B" for left. Each side is nullable, so an absent side stays
     * null rather than zero.
     */
    data class LayoutElementPaddingProto(
      @get:JsonProperty("B") val left: Double?,
      @get:JsonProperty("A") val top: Double?,
      @get:JsonProperty("C") val right: Double?,
      @get:JsonProperty("D") val bottom: Double?,
    )

}
