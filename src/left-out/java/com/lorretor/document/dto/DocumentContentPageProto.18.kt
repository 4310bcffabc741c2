/*
 * Describes one page of document content as a tree of objects that Jackson maps to and from JSON
 * with short keys. A page holds its size and a list of elements. Each element is one subclass of a
 * sealed base that carries the placement, timing, effect, lock, comment and anchor fields every
 * element has. On reading, Jackson looks at the short type name under the "A?" key, picks the
 * registered subclass, and builds it through that subclass's creator, which turns absent or null
 * collections into empty ones. On writing, the getter annotations on each subclass choose the
 * keys. Kotlin code builds line elements through the companion's invoke factory and rect elements
 * through their public creator constructor.
 */
package com.lorretor.document.dto

import com.lorretor.document.dto.DocumentContentAnimationProto.ElementAnimationProto
import com.lorretor.document.dto.DocumentContentAnimationProto.RepeatingAnimationsProto
import com.lorretor.document.dto.DocumentContentBaseWeb2Proto.AltTextProto
import com.lorretor.document.dto.DocumentContentFillProto.FillProto
import com.lorretor.document.dto.DocumentContentFillProto.StrokeProto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Page root. The size maps to key "D" and the element list to key "7". A Kotlin call that leaves
 * out the list gets an empty list. The constructor is private and no factory is declared here, so
 * no Kotlin code outside this class can call it.
 */
class DocumentContentPageProto private constructor(
  @JsonProperty("D") val dimensions: SizeProto,
  @JsonProperty("7") val elements: List<ElementProto> = listOf(),
) {
    /**
     * Maps each short type name to the subclass it selects. These names are the wire values of the
     * "A?" discriminator. Renaming one means stored content that uses the old name no longer
     * resolves, while writing emits the new name. For example, an object with "A?": "U" is read as
     * a LineElementProto, and one with "A?": "I" is read as a RectElementProto. Names are compared
     * as whole strings, so the two-letter "BC" is a separate id from any one-letter code.
     */
    @JsonSubTypes(
      JsonSubTypes.Type(
        value = ElementProto.GroupElementProto::class,
        name = "H",
      ),
      JsonSubTypes.Type(
        value = ElementProto.ControlledElementProto::class,
        name = "BC",
      ),
      JsonSubTypes.Type(
        value = ElementProto.DesignElementProto::class,
        name = "9",
      ),
      JsonSubTypes.Type(
        value = ElementProto.SheetElementProto::class,
        name = "4",
      ),
      JsonSubTypes.Type(
        value = ElementProto.LineElementProto::class,
        name = "U",
      ),
      JsonSubTypes.Type(
        value = ElementProto.ChartElementProto::class,
        name = "M",
      ),
      JsonSubTypes.Type(
        value = ElementProto.GridElementProto::class,
        name = "L",
      ),
      JsonSubTypes.Type(
        value = ElementProto.LayoutElementProto::class,
        name = "6",
      ),
      JsonSubTypes.Type(
        value = ElementProto.TableElementProto::class,
        name = "V",
      ),
      JsonSubTypes.Type(
        value = ElementProto.RectElementProto::class,
        name = "I",
      ),
      JsonSubTypes.Type(
        value = ElementProto.ShapeElementProto::class,
        name = "J",
      ),
      JsonSubTypes.Type(
        value = ElementProto.TextElementProto::class,
        name = "K",
      ),
      JsonSubTypes.Type(
        value = ElementProto.EmbedElementProto::class,
        name = "O",
      ),
    )
    /**
     * Uses the names from JsonSubTypes (Id.NAME) as type ids and stores each id as an ordinary
     * property of the element object under "A?". That key sits beside data keys such as "A" for
     * top. The two differ only by the question mark, so merging or renaming either one would mix
     * the type id with the top coordinate.
     */
    @JsonTypeInfo(
      use = JsonTypeInfo.Id.NAME,
      include = JsonTypeInfo.As.PROPERTY,
      property = "A?",
    )
    /**
     * Sealed base for all elements. Each subclass must pass its fixed Type and supply every shared
     * field. It redeclares those fields as overriding vals with getter-level JsonProperty
     * annotations, so serialization writes the same short keys the creators read. elementType has
     * no val, so it is only a constructor argument and is not kept as a property. The JSON type
     * name comes from the JsonSubTypes and JsonTypeInfo annotations. The shared collections are
     * non-null, so subclasses must normalize missing ones before calling this constructor.
     */
    sealed class ElementProto(
      @JsonProperty("A?") elementType: Type,
      @JsonProperty("A") open val top: Double,
      @JsonProperty("B") open val left: Double,
      @JsonProperty("D") open val width: Double,
      @JsonProperty("C") open val height: Double,
      @JsonProperty("E") open val rotation: Double,
      @JsonProperty("F") open val transparency: Double,
      @JsonProperty("8") open val sourceRef: String?,
      @JsonProperty("0") open val startUs: Double?,
      @JsonProperty("1") open val durationUs: Double?,
      @JsonProperty("BD") open val effects: List<Any?>,
      @JsonProperty("BE") open val effectTombstones: List<Int>,
      @JsonProperty("BA") open val videoEffects: List<Any?>,
      @JsonProperty("BB") open val videoEffectTombstones: List<Int>,
      @JsonProperty("X") open val animation: ElementAnimationProto?,
      @JsonProperty("3") open val repeatingAnimations: RepeatingAnimationsProto?,
      @JsonProperty("G") open val link: String?,
      @JsonProperty("Q") open val locked: Boolean,
      @JsonProperty("R") open val unlockedAspects: UnlockedAspectsProto?,
      @JsonProperty("S") open val preventUnlock: Boolean,
      @JsonProperty("N") open val contentRole: String?,
      @JsonProperty("2") open val altText: AltTextProto?,
      @JsonProperty("P") open val commentIds: List<String>,
      @JsonProperty("5") open val reactionSetIds: Map<String, Int>,
      @JsonProperty("T") open val selectedBy: Map<String, Int>,
      @JsonProperty("Z") open val anchor: String?,
      @JsonProperty("W") open val clientAnchors: Map<String, String>,
    ) {
        // Holds thirteen constants, which match by name the thirteen subclasses registered in
        // JsonSubTypes. LineElementProto passes LINE and RectElementProto passes RECT. The
        // constant names are not the wire names; those are the short codes such as "U" and "I", so
        // reordering or renaming constants does not change the JSON type ids.
        enum class Type {
            DESIGN,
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

        // Line element: the shared fields plus line-specific ones under the keys "_" and "a" to
        // "j". These cover the two line ends, weight, optional geometry, color, fill, dash pattern
        // and attached text contents with their tombstones. The constructor is private, so
        // instances come from fromJson when reading JSON and from invoke in Kotlin code. Lowercase
        // keys are scoped to each subclass. Here "g" holds textContents, while in RectElementProto
        // the same key holds the id, so keys must be checked per subclass.
        class LineElementProto private constructor(
          @get:JsonProperty("A") override val top: Double,
          @get:JsonProperty("B") override val left: Double,
          @get:JsonProperty("D") override val width: Double,
          @get:JsonProperty("C") override val height: Double,
          @get:JsonProperty("E") override val rotation: Double,
          @get:JsonProperty("F") override val transparency: Double,
          @get:JsonProperty("8") override val sourceRef: String?,
          @get:JsonProperty("0") override val startUs: Double?,
          @get:JsonProperty("1") override val durationUs: Double?,
          @get:JsonProperty("BD") override val effects: List<Any?>,
          @get:JsonProperty("BE") override val effectTombstones: List<Int>,
          @get:JsonProperty("BA") override val videoEffects: List<Any?>,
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
          @get:JsonProperty("g") val textContents: List<Any?>,
          @get:JsonProperty("h") val textContentTombstones: List<Int>,
        ) : ElementProto(
            Type.LINE,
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
            // The link is not part of the string form.
            override fun toString(): String = buildString {
                // Builds a single string that starts with the simple class name and lists each
                // included property as name=value, joined by ", " and closed with "}". For
                // example, a line at top 10.0 and left 20.0 begins LineElementProto{top=10.0,
                // left=20.0, width=... . Nested values print through their own toString, and null
                // fields print as null.
                append(LineElementProto::class.java.simpleName)
                append("{")
                // Shared fields come first, in the same order as the base constructor's
                // parameters.
                append("top=$top")
                append(", ")
                append("left=$left")
                append(", ")
                append("width=$width")
                append(", ")
                append("height=$height")
                append(", ")
                append("rotation=$rotation")
                append(", ")
                append("transparency=$transparency")
                append(", ")
                append("sourceRef=$sourceRef")
                append(", ")
                append("startUs=$startUs")
                append(", ")
                append("durationUs=$durationUs")
                append(", ")
                append("effects=$effects")
                append(", ")
                append("effectTombstones=$effectTombstones")
                append(", ")
                append("videoEffects=$videoEffects")
                append(", ")
                append("videoEffectTombstones=$videoEffectTombstones")
                append(", ")
                append("animation=$animation")
                append(", ")
                append("repeatingAnimations=$repeatingAnimations")
                append(", ")
                append("locked=$locked")
                append(", ")
                append("unlockedAspects=$unlockedAspects")
                append(", ")
                append("preventUnlock=$preventUnlock")
                append(", ")
                append("contentRole=$contentRole")
                append(", ")
                append("altText=$altText")
                append(", ")
                append("commentIds=$commentIds")
                append(", ")
                append("reactionSetIds=$reactionSetIds")
                append(", ")
                append("selectedBy=$selectedBy")
                append(", ")
                append("anchor=$anchor")
                append(", ")
                append("clientAnchors=$clientAnchors")
                append(", ")
                // Line-specific fields follow the shared ones, starting with id. id prints as null
                // for a line read from JSON without an "_" key.
                append("id=$id")
                append(", ")
                append("weight=$weight")
                append(", ")
                append("start=$start")
                append(", ")
                append("end=$end")
                append(", ")
                append("geometry=$geometry")
                append(", ")
                append("color=$color")
                append(", ")
                append("fill=$fill")
                append(", ")
                // Lists print in Kotlin's bracket form; a dash pattern of 4 and 2 appears as
                // dashPattern=[4, 2], and an empty one as dashPattern=[].
                append("dashPattern=$dashPattern")
                append(", ")
                append("flatCaps=$flatCaps")
                append(", ")
                append("textContents=$textContents")
                append(", ")
                append("textContentTombstones=$textContentTombstones")
                append("}")
            }

            // Holds the two ways to build a line. fromJson carries JsonCreator and JvmStatic, so
            // Jackson sees it as a static factory on the class. invoke lets Kotlin code write
            // LineElementProto(...) with named arguments. fromJson takes nullable collections and
            // normalizes them. Its scalars locked, preventUnlock, flatCaps and weight, and both
            // ends start and end, are non-null parameters. Unlike in RectElementProto, locked and
            // preventUnlock here have no null fallback.
            companion object {
                // Collections missing from the JSON become empty.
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
                  @JsonProperty("j") fill: FillProto?,
                  @JsonProperty("e") dashPattern: List<Int>?,
                  @JsonProperty("f") flatCaps: Boolean,
                  @JsonProperty("g") textContents: List<Any?>?,
                  @JsonProperty("h") textContentTombstones: List<Int>?,
                ): LineElementProto = LineElementProto(
                    top,
                    left,
                    width,
                    height,
                    rotation,
                    transparency,
                    sourceRef,
                    startUs,
                    durationUs,
                    effects.orEmpty(),
                    effectTombstones.orEmpty(),
                    videoEffects.orEmpty(),
                    videoEffectTombstones.orEmpty(),
                    animation,
                    repeatingAnimations,
                    link,
                    locked,
                    unlockedAspects,
                    preventUnlock,
                    contentRole,
                    altText,
                    commentIds.orEmpty(),
                    reactionSetIds.orEmpty(),
                    selectedBy.orEmpty(),
                    anchor,
                    clientAnchors.orEmpty(),
                    id,
                    weight,
                    start,
                    end,
                    geometry,
                    color,
                    fill,
                    dashPattern.orEmpty(),
                    flatCaps,
                    textContents.orEmpty(),
                    textContentTombstones.orEmpty(),
                    )

                /**
                 * Kotlin-side factory. Only the six geometry values, id, weight, start and end are
                 * required. Every other argument defaults to null, false or an empty collection.
                 * id is a non-null String here, although the property is nullable, so lines built
                 * through invoke carry an id, while lines read from JSON may not. For example,
                 * passing top 0.0, left 0.0, width 100.0, height 0.0, rotation 0.0, transparency
                 * 0.0, an id, weight 2 and two ends yields an empty dashPattern, flatCaps false
                 * and a null fill.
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
                  effects: List<Any?> = listOf(),
                  effectTombstones: List<Int> = listOf(),
                  videoEffects: List<Any?> = listOf(),
                  videoEffectTombstones: List<Int> = listOf(),
                  animation: ElementAnimationProto? = null,
                  repeatingAnimations: RepeatingAnimationsProto? = null,
                  link: String? = null,
                  locked: Boolean = false,
                  unlockedAspects: UnlockedAspectsProto? = null,
                  preventUnlock: Boolean = false,
                  contentRole: String? = null,
                  altText: AltTextProto? = null,
                  commentIds: List<String> = listOf(),
                  reactionSetIds: Map<String, Int> = mapOf(),
                  selectedBy: Map<String, Int> = mapOf(),
                  anchor: String? = null,
                  clientAnchors: Map<String, String> = mapOf(),
                  id: String,
                  weight: Int,
                  start: LineEndProto,
                  end: LineEndProto,
                  geometry: LineGeometryProto? = null,
                  color: String? = null,
                  fill: FillProto? = null,
                  dashPattern: List<Int> = listOf(),
                  flatCaps: Boolean = false,
                  textContents: List<Any?> = listOf(),
                  textContentTombstones: List<Int> = listOf(),
                ): LineElementProto = LineElementProto(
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
                    weight,
                    start,
                    end,
                    geometry,
                    color,
                    fill,
                    dashPattern,
                    flatCaps,
                    textContents,
                    textContentTombstones,
                    )
            }
        }

        // Rect element: the shared fields plus a required fill under "m", an optional stroke under
        // "n", a cornerRounding list of doubles under "o", optional variable references under "t"
        // and an id under "g". The primary constructor is private and takes non-null collections.
        // The public JsonCreator constructor below is the entry point for Jackson and for Kotlin
        // callers. This class does not override toString, so instances print in the default Object
        // form rather than the field listing LineElementProto uses.
        class RectElementProto private constructor(
          @get:JsonProperty("A") override val top: Double,
          @get:JsonProperty("B") override val left: Double,
          @get:JsonProperty("D") override val width: Double,
          @get:JsonProperty("C") override val height: Double,
          @get:JsonProperty("E") override val rotation: Double,
          @get:JsonProperty("F") override val transparency: Double,
          @get:JsonProperty("8") override val sourceRef: String?,
          @get:JsonProperty("0") override val startUs: Double?,
          @get:JsonProperty("1") override val durationUs: Double?,
          @get:JsonProperty("BD") override val effects: List<Any?>,
          @get:JsonProperty("BE") override val effectTombstones: List<Int>,
          @get:JsonProperty("BA") override val videoEffects: List<Any?>,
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
          @get:JsonProperty("g") val id: String?,
          @get:JsonProperty("m") val fill: FillProto,
          @get:JsonProperty("n") val stroke: StrokeProto?,
          @get:JsonProperty("o") val cornerRounding: List<Double>,
          @get:JsonProperty("t") val variableReferences: RectElementVariableReferencesProto?,
        ) : ElementProto(
            Type.RECT,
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
            // Public creator for Jackson and for Kotlin callers. Nullable collections become empty
            // through orEmpty. locked and preventUnlock are Boolean?, so an explicit JSON null
            // maps to false through the elvis operator. The defaults on locked, preventUnlock,
            // reactionSetIds and clientAnchors let a caller omit those arguments; whether an
            // argument is omitted or null, the elvis and orEmpty calls that follow give false or
            // an empty map. Besides the six Double geometry values, fill is the only non-null
            // parameter, so a rect cannot be built without one.
            @JsonCreator constructor(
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
              @JsonProperty("Q") locked: Boolean? = false,
              @JsonProperty("R") unlockedAspects: UnlockedAspectsProto?,
              @JsonProperty("S") preventUnlock: Boolean? = false,
              @JsonProperty("N") contentRole: String?,
              @JsonProperty("2") altText: AltTextProto?,
              @JsonProperty("P") commentIds: List<String>?,
              @JsonProperty("5") reactionSetIds: Map<String, Int>? = mapOf(),
              @JsonProperty("T") selectedBy: Map<String, Int>?,
              @JsonProperty("Z") anchor: String?,
              @JsonProperty("W") clientAnchors: Map<String, String>? = mapOf(),
              @JsonProperty("g") id: String?,
              @JsonProperty("m") fill: FillProto,
              @JsonProperty("n") stroke: StrokeProto?,
              @JsonProperty("o") cornerRounding: List<Double>?,
              @JsonProperty("t") variableReferences: RectElementVariableReferencesProto?,
            ) : this(
                top,
                left,
                width,
                height,
                rotation,
                transparency,
                sourceRef,
                startUs,
                durationUs,
                effects.orEmpty(),
                effectTombstones.orEmpty(),
                videoEffects.orEmpty(),
                videoEffectTombstones.orEmpty(),
                animation,
                repeatingAnimations,
                link,
                locked ?: false,
                unlockedAspects,
                preventUnlock ?: false,
                contentRole,
                altText,
                commentIds.orEmpty(),
                reactionSetIds.orEmpty(),
                selectedBy.orEmpty(),
                anchor,
                clientAnchors.orEmpty(),
                id,
                fill,
                stroke,
                cornerRounding.orEmpty(),
                variableReferences,
                )
        }
    }
}
