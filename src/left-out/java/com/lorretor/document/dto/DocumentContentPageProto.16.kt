/*
 * Holds the JSON model for the elements on a document page. Jackson reads the discriminator
 * property on an element object, picks the matching ElementProto subclass and calls that
 * subclass's companion fromJson, which maps short JSON keys to parameters, turns absent
 * collections into empty ones and calls the private constructor. Kotlin code builds the same
 * objects through the companion's operator invoke, whose defaults fill in the optional members.
 * Fields common to every element are declared as open vals on the sealed base and overridden by
 * each subclass. The subclass's own fields are private to it, and LayoutElementProto exposes them
 * only through toString.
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
 * Has no state or members of its own and serves only as the enclosing scope for the nested element
 * types, so they are referred to as DocumentContentPageProto.ElementProto and so on.
 */
class DocumentContentPageProto {
    /**
     * Jackson selects the concrete subclass from the string in the property "A?", which is a
     * separate key from "A", the key that holds top. For example, an object carrying "A?": "6" is
     * read as LayoutElementProto, and one carrying "A?": "U" is read as LineElementProto. Names
     * are matched as exact strings, so "bc" does not match "BC". By default Jackson rejects a name
     * that is not listed here instead of falling back to a subtype. Adding a subclass therefore
     * needs a new entry here, a name that is not already taken and a companion creator on the
     * subclass.
     */
    @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
    @JsonSubTypes(
            JsonSubTypes.Type(value = ElementProto.TextElementProto::class, name = "K"),
            JsonSubTypes.Type(value = ElementProto.LayoutElementProto::class, name = "6"),
            JsonSubTypes.Type(value = ElementProto.ChartElementProto::class, name = "M"),
            JsonSubTypes.Type(value = ElementProto.RectElementProto::class, name = "I"),
            JsonSubTypes.Type(value = ElementProto.ShapeElementProto::class, name = "J"),
            JsonSubTypes.Type(value = ElementProto.DesignElementProto::class, name = "9"),
            JsonSubTypes.Type(value = ElementProto.LineElementProto::class, name = "U"),
            JsonSubTypes.Type(value = ElementProto.ControlledElementProto::class, name = "BC"),
            JsonSubTypes.Type(value = ElementProto.TableElementProto::class, name = "V"),
            JsonSubTypes.Type(value = ElementProto.GroupElementProto::class, name = "H"),
            JsonSubTypes.Type(value = ElementProto.SheetElementProto::class, name = "4"),
            JsonSubTypes.Type(value = ElementProto.GridElementProto::class, name = "L"),
            JsonSubTypes.Type(value = ElementProto.EmbedElementProto::class, name = "O")
    )
    /**
     * The class is sealed, so every subclass must be declared alongside it, and a when over an
     * ElementProto can be exhaustive. Each shared field is an open val that the subclass overrides
     * with its own constructor property and also passes up in the super call. A read through an
     * ElementProto reference therefore goes to the subclass's override, and that override holds
     * the same value. The collection fields are non-null lists and maps, while optional data such
     * as animation, link or anchor is nullable. The locked and preventUnlock flags are plain
     * Booleans, so they always carry a value.
     */
    sealed class ElementProto(type: Type,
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
                              open val clientAnchors: Map<String, String>) {
        // Has thirteen constants, one for each name registered in JsonSubTypes above. Each
        // subclass passes its own constant to the base constructor, for example Type.LAYOUT from
        // LayoutElementProto and Type.LINE from the line element.
        enum class Type { DESIGN, GROUP, CONTROLLED, CHART, GRID, LAYOUT, TABLE, SHEET, LINE, RECT, SHAPE, TEXT, EMBED }

        // The constructor is private, so the only ways to build the class are the companion's
        // fromJson, used by Jackson, and invoke, used by Kotlin code. Both end in this constructor
        // with the shared fields first and the layout fields after them, in a fixed order. The
        // layout-specific values are private vals, readable only inside the class; here that means
        // toString. The id is nullable at this level because fromJson accepts a missing "_" key,
        // while invoke demands a non-null id.
        class LayoutElementProto private constructor(override val top: Double,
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
                                                      private val id: String?,
                                                      private val layout: LayoutElementLayoutProto,
                                                      private val padding: LayoutElementPaddingProto,
                                                      private val contentWidth: Double,
                                                      private val contentHeight: Double,
                                                      private val direction: LayoutDirection,
                                                      private val fill: FillProto,
                                                      private val border: LayoutBorderProto,
                                                      private val cornerRounding: LayoutCornerRoundingProto,
                                                      private val appConfig: AppConfigProto?)
            : ElementProto(Type.LAYOUT, top, left, width, height, rotation, transparency, sourceRef, startUs, durationUs, effects, effectTombstones, videoEffects, videoEffectTombstones, animation, repeatingAnimations, link, locked, unlockedAspects, preventUnlock, contentRole, altText, commentIds, reactionSetIds, selectedBy, anchor, clientAnchors) {
            // The two factories differ only in how they treat missing input. fromJson takes
            // nullable collections and normalises them, while invoke takes non-null collections
            // with empty defaults. Both must pass arguments in the constructor's order, so a new
            // field needs adding to the constructor, to both factories and to toString.
            companion object {
                @JvmStatic
                @JsonCreator
                fun fromJson(@JsonProperty("A") top: Double,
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
                             @JsonProperty("_") id: String?,
                             @JsonProperty("a") layout: LayoutElementLayoutProto,
                             @JsonProperty("b") padding: LayoutElementPaddingProto,
                             @JsonProperty("c") contentWidth: Double,
                             @JsonProperty("d") contentHeight: Double,
                             @JsonProperty("e") direction: LayoutDirection,
                             @JsonProperty("f") fill: FillProto,
                             @JsonProperty("g") border: LayoutBorderProto,
                             @JsonProperty("h") cornerRounding: LayoutCornerRoundingProto,
                             @JsonProperty("z") appConfig: AppConfigProto?): LayoutElementProto {
                    // Each nullable collection from JSON is replaced by an empty one before
                    // construction, so the fields that callers see are never null. For example, an
                    // object with no "BD" and no "W" key gives effects = [] and clientAnchors =
                    // {}, while "P": ["c1"] gives commentIds = [c1]. Nullable scalars such as
                    // sourceRef, startUs or appConfig pass through unchanged and stay null when
                    // their key is absent.
                    return LayoutElementProto(top, left, width, height, rotation, transparency, sourceRef, startUs, durationUs, effects ?: emptyList(), effectTombstones ?: emptyList(), videoEffects ?: emptyList(), videoEffectTombstones ?: emptyList(), animation, repeatingAnimations, link, locked, unlockedAspects, preventUnlock, contentRole, altText, commentIds ?: emptyList(), reactionSetIds
                            ?: emptyMap(), selectedBy ?: emptyMap(), anchor, clientAnchors ?: emptyMap(), id, layout, padding, contentWidth, contentHeight, direction, fill, border, cornerRounding, appConfig)
                }

                /**
                 * Marked operator, so code outside the class can write LayoutElementProto(top =
                 * ..., ...) even though the constructor is private, because the call resolves to
                 * this companion invoke. The six geometry values, id, layout, padding,
                 * contentWidth, contentHeight, direction, fill, border and cornerRounding have no
                 * default and must be given. Every other parameter defaults to null, false or an
                 * empty collection. Named arguments are the practical way to call it, because the
                 * required layout parameters come after a long run of defaulted ones.
                 */
                operator fun invoke(top: Double,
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
                                    layout: LayoutElementLayoutProto,
                                    padding: LayoutElementPaddingProto,
                                    contentWidth: Double,
                                    contentHeight: Double,
                                    direction: LayoutDirection,
                                    fill: FillProto,
                                    border: LayoutBorderProto,
                                    cornerRounding: LayoutCornerRoundingProto,
                                    appConfig: AppConfigProto? = null): LayoutElementProto {
                    // No normalisation is needed because every collection parameter is already
                    // non-null. The id is a non-null String here, so elements built in code always
                    // have an id, unlike those read from JSON.
                    return LayoutElementProto(top, left, width, height, rotation, transparency, sourceRef, startUs, durationUs, effects, effectTombstones, videoEffects, videoEffectTombstones, animation, repeatingAnimations, link, locked, unlockedAspects, preventUnlock, contentRole, altText, commentIds, reactionSetIds, selectedBy, anchor, clientAnchors, id, layout, padding, contentWidth, contentHeight, direction, fill, border, cornerRounding, appConfig)
                }
            }

            // Builds a single-line description: the simple class name, then name=value pairs
            // separated by ", " inside braces. The shared element fields come first and the layout
            // fields follow. Private layout values such as padding and border can be inspected
            // only this way. For example, an element at top 10.0 and left 20.0 with no source
            // starts "LayoutElementProto{top=10.0, left=20.0, width=..." and contains
            // "sourceRef=null".
            override fun toString(): String {
                // The builder starts out holding the class's simple name, "LayoutElementProto",
                // without the enclosing class names. That name prefixes the brace-delimited field
                // list.
                val sb = StringBuilder(LayoutElementProto::class.java.simpleName)
                sb.append("{")
                // Doubles are formatted by Kotlin's string template, so a whole value prints with
                // a trailing ".0", for example top=10.0. Each later pair is preceded by its own ",
                // " append, so the separators sit between pairs and never after the last one.
                sb.append("top=$top")
                sb.append(", ")
                sb.append("left=$left")
                sb.append(", ")
                sb.append("width=$width")
                sb.append(", ")
                sb.append("height=$height")
                sb.append(", ")
                sb.append("rotation=$rotation")
                sb.append(", ")
                sb.append("transparency=$transparency")
                sb.append(", ")
                // A null nullable field prints as the literal text null, for example
                // sourceRef=null. This looks the same as a string field whose value is "null".
                sb.append("sourceRef=$sourceRef")
                sb.append(", ")
                // The ${...} and $name template forms used throughout produce the same text, and
                // both call the value's toString. A missing startUs prints as startUs=null.
                sb.append("startUs=${startUs}")
                sb.append(", ")
                sb.append("durationUs=${durationUs}")
                sb.append(", ")
                // Lists print in their standard form, so two effects give effects=[a, b] using
                // each element's own toString, and an empty list prints as effects=[].
                sb.append("effects=$effects")
                sb.append(", ")
                sb.append("effectTombstones=${effectTombstones}")
                sb.append(", ")
                sb.append("videoEffects=$videoEffects")
                sb.append(", ")
                sb.append("videoEffectTombstones=${videoEffectTombstones}")
                sb.append(", ")
                sb.append("animation=$animation")
                sb.append(", ")
                sb.append("repeatingAnimations=${repeatingAnimations}")
                sb.append(", ")
                // Booleans print as true or false. Elements built through invoke without a locked
                // argument show locked=false.
                sb.append("locked=$locked")
                sb.append(", ")
                sb.append("unlockedAspects=${unlockedAspects}")
                sb.append(", ")
                sb.append("preventUnlock=$preventUnlock")
                sb.append(", ")
                sb.append("contentRole=${contentRole}")
                sb.append(", ")
                sb.append("altText=$altText")
                sb.append(", ")
                sb.append("commentIds=${commentIds}")
                sb.append(", ")
                // Maps print in their standard brace form, for example reactionSetIds={r1=2}, with
                // entries in the map's iteration order.
                sb.append("reactionSetIds=$reactionSetIds")
                sb.append(", ")
                sb.append("selectedBy=${selectedBy}")
                sb.append(", ")
                sb.append("anchor=$anchor")
                sb.append(", ")
                // The separator for the next pair is appended in the same call here, and in the id
                // line below. The output is identical to the separate ", " appends used elsewhere.
                sb.append("clientAnchors=${clientAnchors}, ")
                // The id appears between the shared fields and the layout fields, and prints
                // id=null for an element read from JSON without the "_" key.
                sb.append("id=$id, ")
                // The layout, padding, fill, border and cornerRounding values print through their
                // own toString methods. How much detail they add depends on those types.
                sb.append("layout=${layout}")
                sb.append(", ")
                sb.append("padding=$padding")
                sb.append(", ")
                // contentWidth and contentHeight are printed next to width and height from the
                // shared fields, so both size pairs can be compared in the same output line.
                sb.append("contentWidth=$contentWidth")
                sb.append(", ")
                sb.append("contentHeight=$contentHeight")
                sb.append(", ")
                // The last fields are added in one chain, because append returns the same builder.
                // The closing brace ends the description, and appConfig=null shows that no config
                // was given.
                sb.append("direction=$direction").append(", ").append("fill=$fill").append(", ").append("border=$border").append(", ").append("cornerRounding=$cornerRounding").append(", ").append("appConfig=$appConfig").append("}")
                // A new string is built on every call, and the element itself is not changed.
                return sb.toString()
            }
        }

        // Line element. Like the layout element, it has a private constructor, built through
        // fromJson or invoke, takes a nullable id, and passes Type.LINE to the base. The color and
        // fill may both be absent, and geometry is optional. The dash pattern and text content
        // lists are never null: both factories default them to empty.
        class LineElementProto private constructor(override val top: Double,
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
                                                    private val id: String?,
                                                    private val weight: Int,
                                                    private val start: LineEndProto,
                                                    private val end: LineEndProto,
                                                    private val geometry: LineGeometryProto?,
                                                    private val color: String?,
                                                    private val fill: FillProto?,
                                                    private val dashPattern: List<Int>,
                                                    private val flatCaps: Boolean,
                                                    private val textContents: List<Any>,
                                                    private val textContentTombstones: List<Int>) : ElementProto(Type.LINE, top, left, width, height, rotation, transparency, sourceRef, startUs, durationUs, effects, effectTombstones, videoEffects, videoEffectTombstones, animation, repeatingAnimations, link, locked, unlockedAspects, preventUnlock, contentRole, altText, commentIds, reactionSetIds, selectedBy, anchor, clientAnchors) {
            // As on LayoutElementProto, JSON and direct construction both end in the private
            // constructor; the keys are those of the built LineElementProto.
            companion object {
                /**
                 * Jackson creator for the line element. The line's own keys are lower-case or
                 * "_", so they cannot clash with the shared element keys; geometry is read from
                 * "i" and fill from "j".
                 */
                @JvmStatic
                @JsonCreator
                fun fromJson(@JsonProperty("A") top: Double,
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
                             @JsonProperty("_") id: String?,
                             @JsonProperty("a") weight: Int,
                             @JsonProperty("b") start: LineEndProto,
                             @JsonProperty("c") end: LineEndProto,
                             @JsonProperty("i") geometry: LineGeometryProto?,
                             @JsonProperty("d") color: String?,
                             @JsonProperty("j") fill: FillProto?,
                             @JsonProperty("e") dashPattern: List<Int>?,
                             @JsonProperty("f") flatCaps: Boolean,
                             @JsonProperty("g") textContents: List<Any>?,
                             @JsonProperty("h") textContentTombstones: List<Int>?): LineElementProto {
                    // Absent collections arrive as null from the JSON and are normalised to empty.
                    return LineElementProto(top, left, width, height, rotation, transparency, sourceRef, startUs, durationUs, effects ?: emptyList(), effectTombstones ?: emptyList(), videoEffects ?: emptyList(), videoEffectTombstones ?: emptyList(), animation, repeatingAnimations, link, locked, unlockedAspects, preventUnlock, contentRole, altText, commentIds ?: emptyList(), reactionSetIds
                            ?: emptyMap(), selectedBy ?: emptyMap(), anchor, clientAnchors ?: emptyMap(), id, weight, start, end, geometry, color, fill, dashPattern ?: emptyList(), flatCaps, textContents ?: emptyList(), textContentTombstones ?: emptyList())
                }

                /**
                 * Builder for code that creates a line directly rather than from JSON. The id,
                 * weight and both line ends must be given along with the geometry; every other
                 * member has a default.
                 */
                operator fun invoke(top: Double,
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
                                    id: String?,
                                    weight: Int,
                                    start: LineEndProto,
                                    end: LineEndProto,
                                    geometry: LineGeometryProto? = null,
                                    color: String? = null,
                                    fill: FillProto? = null,
                                    dashPattern: List<Int> = emptyList(),
                                    flatCaps: Boolean = false,
                                    textContents: List<Any> = emptyList(),
                                    textContentTombstones: List<Int> = emptyList()): LineElementProto {
                    // Unlike the layout invoke, this accepts a null id. Because the parameters are
                    // already non-null, the collections go to the constructor as given, with no
                    // normalisation. The argument order must match the private constructor: the
                    // shared fields, then id, weight, start, end, geometry, color, fill,
                    // dashPattern, flatCaps, textContents and textContentTombstones.
                    return LineElementProto(top, left, width, height, rotation, transparency, sourceRef, startUs, durationUs, effects, effectTombstones, videoEffects, videoEffectTombstones, animation, repeatingAnimations, link, locked, unlockedAspects, preventUnlock, contentRole, altText, commentIds, reactionSetIds, selectedBy, anchor, clientAnchors, id, weight, start, end, geometry, color, fill, dashPattern, flatCaps, textContents, textContentTombstones)
                }
            }
        }
    }
}
