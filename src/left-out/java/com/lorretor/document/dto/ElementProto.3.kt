/*
 * Models page elements as immutable values read from compact JSON, where short property keys stand
 * for the geometry, timing, effect, lock, comment and anchor fields that every element shares.
 * Jackson reads the "A?" property first to choose the concrete subclass, then calls that
 * subclass's @JsonCreator fromJson, which turns absent collections into empty ones before the
 * constructor runs. Kotlin code builds the same objects through each companion's invoke operator,
 * whose default arguments let callers give only geometry plus the subtype's required fields. A
 * group's contents list is decoded through the same polymorphic base, so groups can nest to any
 * depth.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

// Base of all page elements; Jackson picks the concrete subtype from the "A?" property.
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
@JsonSubTypes(value = [
    JsonSubTypes.Type(value = ElementProto.DesignElementProto::class, name = "9"),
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
])
/**
 * Holds the fields that every element carries. Each subclass overrides them with its own
 * constructor properties and hands the same values, plus its Type constant, up to this
 * constructor. The class is sealed and the subclasses shown are nested inside it, so a when over
 * an ElementProto can list them exhaustively. The discriminator key "A?" is a separate JSON
 * property from "A", which holds top in the subclasses' fromJson.
 */
sealed class ElementProto(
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
    open val effects: List<Any?>,
    open val effectTombstones: List<Int>,
    open val videoEffects: List<Any?>,
    open val videoEffectTombstones: List<Int>,
    open val animation: DocumentContentAnimationProto.ElementAnimationProto?,
    open val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
    open val link: String?,
    open val locked: Boolean,
    open val unlockedAspects: DocumentContentPageProto.UnlockedAspectsProto?,
    open val preventUnlock: Boolean,
    open val contentRole: String?,
    open val altText: DocumentContentBaseWeb2Proto.AltTextProto?,
    open val commentIds: List<String>,
    open val reactionSetIds: Map<String, Int>,
    open val selectedBy: Map<String, Int>,
    open val anchor: String?,
    open val clientAnchors: Map<String, String>
) {
    // Kind tag that each subclass passes to the base constructor, as GridElementProto passes GRID
    // and GroupElementProto passes GROUP. The JSON discriminator uses the short names in
    // @JsonSubTypes, not these constant names.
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
        EMBED
    }

    // Grid element whose constructor is private, so instances come only from the companion's
    // invoke or fromJson. Besides the shared fields it carries an id, a string-keyed cells map, a
    // required layout and optional variable references.
    class GridElementProto private constructor(
        override val top: Double,
        override val left: Double,
        override val width: Double,
        override val height: Double,
        override val rotation: Double,
        override val transparency: Double,
        override val sourceRef: String?,
        override val startUs: Double?,
        override val durationUs: Double?,
        override val effects: List<Any?>,
        override val effectTombstones: List<Int>,
        override val videoEffects: List<Any?>,
        override val videoEffectTombstones: List<Int>,
        override val animation: DocumentContentAnimationProto.ElementAnimationProto?,
        override val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
        override val link: String?,
        override val locked: Boolean,
        override val unlockedAspects: DocumentContentPageProto.UnlockedAspectsProto?,
        override val preventUnlock: Boolean,
        override val contentRole: String?,
        override val altText: DocumentContentBaseWeb2Proto.AltTextProto?,
        override val commentIds: List<String>,
        override val reactionSetIds: Map<String, Int>,
        override val selectedBy: Map<String, Int>,
        override val anchor: String?,
        override val clientAnchors: Map<String, String>,
        val id: String?,
        val cells: Map<String, Any?>,
        val layout: DocumentContentGridProto.GridLayoutProto,
        val variableReferences: DocumentContentPageProto.GridElementVariableReferencesProto?
    ) : ElementProto(
        type = Type.GRID,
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
        // Folds every constructor property into the result with the usual multiply-by-31 scheme,
        // shared fields first and then the grid's own; Int overflow simply wraps around. A
        // nullable field adds 0 when null, so if result is 2 before sourceRef and sourceRef is
        // null, it becomes 2 * 31 + 0 = 62. Lists and maps hash by their contents, so two grids
        // built from equal collections produce the same value here.
        override fun hashCode(): Int {
            // A Double hashes from its bit pattern, so top = 0.0 and top = -0.0 start the result
            // at different values even though 0.0 == -0.0 is true.
            var result = top.hashCode()
            result = (result * 31 + (left.hashCode()))
            result = (result * 31 + (width.hashCode()))
            result = (result * 31 + (height.hashCode()))
            result = (result * 31 + (rotation.hashCode()))
            result = (result * 31 + (transparency.hashCode()))
            result = (result * 31 + (sourceRef?.hashCode() ?: 0))
            // A Double of 0.0 hashes to 0, the same as the null branch, so startUs = 0.0 and
            // startUs = null contribute identically at this step.
            result = (result * 31 + (startUs?.hashCode() ?: 0))
            result = (result * 31 + (durationUs?.hashCode() ?: 0))
            // effects holds Any? elements, so its hash depends on the types Jackson produced for
            // them, such as maps and lists for JSON objects and arrays.
            result = (result * 31 + (effects.hashCode()))
            result = (result * 31 + (effectTombstones.hashCode()))
            result = (result * 31 + (videoEffects.hashCode()))
            result = (result * 31 + (videoEffectTombstones.hashCode()))
            result = (result * 31 + (animation?.hashCode() ?: 0))
            result = (result * 31 + (repeatingAnimations?.hashCode() ?: 0))
            // link is part of the hash even though toString leaves it out, so two grids that print
            // the same can still hash apart when only link differs.
            result = (result * 31 + (link?.hashCode() ?: 0))
            // Boolean hashes are 1231 for true and 1237 for false, so toggling locked changes the
            // sum by 6 at this step before later multiplies spread the difference.
            result = (result * 31 + (locked.hashCode()))
            result = (result * 31 + (unlockedAspects?.hashCode() ?: 0))
            result = (result * 31 + (preventUnlock.hashCode()))
            result = (result * 31 + (contentRole?.hashCode() ?: 0))
            result = (result * 31 + (altText?.hashCode() ?: 0))
            result = (result * 31 + (commentIds.hashCode()))
            result = (result * 31 + (reactionSetIds.hashCode()))
            result = (result * 31 + (selectedBy.hashCode()))
            result = (result * 31 + (anchor?.hashCode() ?: 0))
            result = (result * 31 + (clientAnchors.hashCode()))
            // Order matters: each earlier term is multiplied by 31 once for every later line, so
            // swapping two lines changes the values produced. A new grid field needs its own line
            // here to take part in the hash.
            result = (result * 31 + (id?.hashCode() ?: 0))
            result = (result * 31 + (cells.hashCode()))
            // layout is non-nullable, so it is hashed directly with no ?: 0 fallback.
            result = (result * 31 + (layout.hashCode()))
            result = (result * 31 + (variableReferences?.hashCode() ?: 0))
            // With thirty fields folded in, the earliest terms have been multiplied by 31 many
            // times over, so the value wraps freely across the Int range.
            return result
        }

        // The link is not part of the string form.
        override fun toString(): String = buildString {
            // simpleName yields the bare nested class name, so the output starts with
            // "GridElementProto{" and has no ElementProto prefix or package.
            append(GridElementProto::class.java.simpleName + "{")
            // Each value is concatenated onto a String, so a Double prints in Kotlin's default
            // form; for top = 10.0 this appends "top=10.0, ".
            append("top=" + top + ", ")
            append("left=" + left + ", ")
            append("width=" + width + ", ")
            append("height=" + height + ", ")
            append("rotation=" + rotation + ", ")
            append("transparency=" + transparency + ", ")
            // Strings print without quotes, so a null sourceRef and the text null look the same in
            // the output.
            append("sourceRef=" + sourceRef + ", ")
            append("startUs=" + startUs + ", ")
            append("durationUs=" + durationUs + ", ")
            // The list prints through its elements' own toString, so decoded JSON objects inside
            // it appear as {key=value} maps within square brackets.
            append("effects=" + effects + ", ")
            append("effectTombstones=" + effectTombstones + ", ")
            append("videoEffects=" + videoEffects + ", ")
            append("videoEffectTombstones=" + videoEffectTombstones + ", ")
            append("animation=" + animation + ", ")
            append("repeatingAnimations=" + repeatingAnimations + ", ")
            append("locked=" + locked + ", ")
            append("unlockedAspects=" + unlockedAspects + ", ")
            append("preventUnlock=" + preventUnlock + ", ")
            append("contentRole=" + contentRole + ", ")
            append("altText=" + altText + ", ")
            // Lists render in square brackets, so commentIds holding a and b appears as
            // commentIds=[a, b].
            append("commentIds=" + commentIds + ", ")
            // Maps render in braces, so a reactionSetIds map with one entry x to 2 appears as
            // reactionSetIds={x=2}.
            append("reactionSetIds=" + reactionSetIds + ", ")
            append("selectedBy=" + selectedBy + ", ")
            append("anchor=" + anchor + ", ")
            append("clientAnchors=" + clientAnchors + ", ")
            append("id=" + id + ", ")
            append("cells=" + cells + ", ")
            append("layout=" + layout + ", ")
            // The last field has no trailing separator, so the closing brace follows directly,
            // giving "variableReferences=null}" when it is absent.
            append("variableReferences=" + variableReferences)
            append("}")
        }

        // Offers two routes onto the private constructor: invoke for Kotlin callers and fromJson
        // for Jackson.
        companion object {
            /**
             * Lets callers write GridElementProto(...) as if calling a constructor. Only the six
             * geometry values, id and layout lack defaults, and every omitted collection becomes
             * an empty list or map. Because id and layout come after parameters with defaults,
             * they are normally passed by name. This signature takes id as a non-null String,
             * while fromJson and the stored property accept null.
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
                animation: DocumentContentAnimationProto.ElementAnimationProto? = null,
                repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto? =
                        null,
                link: String? = null,
                locked: Boolean = false,
                unlockedAspects: DocumentContentPageProto.UnlockedAspectsProto? = null,
                preventUnlock: Boolean = false,
                contentRole: String? = null,
                altText: DocumentContentBaseWeb2Proto.AltTextProto? = null,
                commentIds: List<String> = listOf(),
                reactionSetIds: Map<String, Int> = mapOf(),
                selectedBy: Map<String, Int> = mapOf(),
                anchor: String? = null,
                clientAnchors: Map<String, String> = mapOf(),
                id: String,
                cells: Map<String, Any?> = mapOf(),
                layout: DocumentContentGridProto.GridLayoutProto,
                variableReferences:
                        DocumentContentPageProto.GridElementVariableReferencesProto? = null
            ): GridElementProto = GridElementProto(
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
                cells = cells,
                layout = layout,
                variableReferences = variableReferences
            )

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
                @JsonProperty("BD") effects: List<Any?>?,
                @JsonProperty("BE") effectTombstones: List<Int>?,
                @JsonProperty("BA") videoEffects: List<Any?>?,
                @JsonProperty("BB") videoEffectTombstones: List<Int>?,
                @JsonProperty("X") animation:
                        DocumentContentAnimationProto.ElementAnimationProto?,
                @JsonProperty("3") repeatingAnimations:
                        DocumentContentAnimationProto.RepeatingAnimationsProto?,
                @JsonProperty("G") link: String?,
                @JsonProperty("Q") locked: Boolean,
                @JsonProperty("R") unlockedAspects:
                        DocumentContentPageProto.UnlockedAspectsProto?,
                @JsonProperty("S") preventUnlock: Boolean,
                @JsonProperty("N") contentRole: String?,
                @JsonProperty("2") altText: DocumentContentBaseWeb2Proto.AltTextProto?,
                @JsonProperty("P") commentIds: List<String>?,
                @JsonProperty("5") reactionSetIds: Map<String, Int>?,
                @JsonProperty("T") selectedBy: Map<String, Int>?,
                @JsonProperty("Z") anchor: String?,
                @JsonProperty("W") clientAnchors: Map<String, String>?,
                @JsonProperty("_") id: String?,
                @JsonProperty("a") cells: Map<String, Any?>?,
                @JsonProperty("b") layout: DocumentContentGridProto.GridLayoutProto,
                @JsonProperty("c") variableReferences:
                        DocumentContentPageProto.GridElementVariableReferencesProto?
            ): GridElementProto = GridElementProto(
                top = top,
                left = left,
                width = width,
                height = height,
                rotation = rotation,
                transparency = transparency,
                sourceRef = sourceRef,
                startUs = startUs,
                durationUs = durationUs,
                effects = effects ?: listOf(),
                effectTombstones = effectTombstones ?: listOf(),
                videoEffects = videoEffects ?: listOf(),
                videoEffectTombstones = videoEffectTombstones ?: listOf(),
                animation = animation,
                repeatingAnimations = repeatingAnimations,
                link = link,
                locked = locked,
                unlockedAspects = unlockedAspects,
                preventUnlock = preventUnlock,
                contentRole = contentRole,
                altText = altText,
                commentIds = commentIds ?: listOf(),
                reactionSetIds = reactionSetIds ?: mapOf(),
                selectedBy = selectedBy ?: mapOf(),
                anchor = anchor,
                clientAnchors = clientAnchors ?: mapOf(),
                id = id,
                cells = cells ?: mapOf(),
                layout = layout,
                variableReferences = variableReferences
            )
        }
    }

    // Group element that holds child elements in contents. Each child is decoded through the base
    // class's discriminator, so any registered subtype, including another group, can sit inside
    // it. Its constructor is public, so it can be called directly, but then every argument must be
    // given because only the companion supplies defaults. contentWidth and contentHeight are
    // required doubles kept alongside the outer width and height. It does not override hashCode or
    // toString, so both come from Any, which hashes by identity.
    class GroupElementProto(
        override val top: Double,
        override val left: Double,
        override val width: Double,
        override val height: Double,
        override val rotation: Double,
        override val transparency: Double,
        override val sourceRef: String?,
        override val startUs: Double?,
        override val durationUs: Double?,
        override val effects: List<Any?>,
        override val effectTombstones: List<Int>,
        override val videoEffects: List<Any?>,
        override val videoEffectTombstones: List<Int>,
        override val animation: DocumentContentAnimationProto.ElementAnimationProto?,
        override val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
        override val link: String?,
        override val locked: Boolean,
        override val unlockedAspects: DocumentContentPageProto.UnlockedAspectsProto?,
        override val preventUnlock: Boolean,
        override val contentRole: String?,
        override val altText: DocumentContentBaseWeb2Proto.AltTextProto?,
        override val commentIds: List<String>,
        override val reactionSetIds: Map<String, Int>,
        override val selectedBy: Map<String, Int>,
        override val anchor: String?,
        override val clientAnchors: Map<String, String>,
        val id: String?,
        val contentWidth: Double,
        val contentHeight: Double,
        val appConfig: DocumentContentBaseWeb2Proto.AppConfigProto?,
        val blueprintConfig: DocumentContentPageProto.BlueprintConfigProto?,
        val appData: Map<String, Any?>,
        val variables: Map<String, Any?>,
        val contents: List<ElementProto>,
        val contentTombstones: List<Int>
    ) : ElementProto(
        type = Type.GROUP,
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
        // Follows the grid companion's pattern: invoke with defaults for code and fromJson for
        // Jackson. Here both routes take id as a non-null String, so JSON without the "_" key
        // fails when Jackson passes null into that parameter.
        companion object {
            /**
             * Requires the geometry values, id, contentWidth and contentHeight. appData,
             * variables, contents and contentTombstones default to empty, so a call giving the six
             * geometry values plus id = "g", contentWidth = 100.0 and contentHeight = 50.0 builds
             * a group with no children and no tombstones.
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
                animation: DocumentContentAnimationProto.ElementAnimationProto? = null,
                repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto? =
                        null,
                link: String? = null,
                locked: Boolean = false,
                unlockedAspects: DocumentContentPageProto.UnlockedAspectsProto? = null,
                preventUnlock: Boolean = false,
                contentRole: String? = null,
                altText: DocumentContentBaseWeb2Proto.AltTextProto? = null,
                commentIds: List<String> = listOf(),
                reactionSetIds: Map<String, Int> = mapOf(),
                selectedBy: Map<String, Int> = mapOf(),
                anchor: String? = null,
                clientAnchors: Map<String, String> = mapOf(),
                id: String,
                contentWidth: Double,
                contentHeight: Double,
                appConfig: DocumentContentBaseWeb2Proto.AppConfigProto? = null,
                blueprintConfig: DocumentContentPageProto.BlueprintConfigProto? = null,
                appData: Map<String, Any?> = mapOf(),
                variables: Map<String, Any?> = mapOf(),
                contents: List<ElementProto> = listOf(),
                contentTombstones: List<Int> = listOf()
            ): GroupElementProto = GroupElementProto(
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
                blueprintConfig = blueprintConfig,
                appData = appData,
                variables = variables,
                contents = contents,
                contentTombstones = contentTombstones
            )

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
                @JsonProperty("BD") effects: List<Any?>?,
                @JsonProperty("BE") effectTombstones: List<Int>?,
                @JsonProperty("BA") videoEffects: List<Any?>?,
                @JsonProperty("BB") videoEffectTombstones: List<Int>?,
                @JsonProperty("X") animation:
                        DocumentContentAnimationProto.ElementAnimationProto?,
                @JsonProperty("3") repeatingAnimations:
                        DocumentContentAnimationProto.RepeatingAnimationsProto?,
                @JsonProperty("G") link: String?,
                @JsonProperty("Q") locked: Boolean,
                @JsonProperty("R") unlockedAspects:
                        DocumentContentPageProto.UnlockedAspectsProto?,
                @JsonProperty("S") preventUnlock: Boolean,
                @JsonProperty("N") contentRole: String?,
                @JsonProperty("2") altText: DocumentContentBaseWeb2Proto.AltTextProto?,
                @JsonProperty("P") commentIds: List<String>?,
                @JsonProperty("5") reactionSetIds: Map<String, Int>?,
                @JsonProperty("T") selectedBy: Map<String, Int>?,
                @JsonProperty("Z") anchor: String?,
                @JsonProperty("W") clientAnchors: Map<String, String>?,
                @JsonProperty("_") id: String,
                @JsonProperty("V") contentWidth: Double,
                @JsonProperty("U") contentHeight: Double,
                @JsonProperty("3j") appConfig: DocumentContentBaseWeb2Proto.AppConfigProto?,
                @JsonProperty("QU") blueprintConfig:
                        DocumentContentPageProto.BlueprintConfigProto?,
                @JsonProperty("5P") appData: Map<String, Any?>?,
                @JsonProperty("64") variables: Map<String, Any?>?,
                @JsonProperty("_=") contents: List<ElementProto>?,
                @JsonProperty("_-") contentTombstones: List<Int>?
            ): GroupElementProto = GroupElementProto(
                top = top,
                left = left,
                width = width,
                height = height,
                rotation = rotation,
                transparency = transparency,
                sourceRef = sourceRef,
                startUs = startUs,
                durationUs = durationUs,
                effects = effects ?: listOf(),
                effectTombstones = effectTombstones ?: listOf(),
                videoEffects = videoEffects ?: listOf(),
                videoEffectTombstones = videoEffectTombstones ?: listOf(),
                animation = animation,
                repeatingAnimations = repeatingAnimations,
                link = link,
                locked = locked,
                unlockedAspects = unlockedAspects,
                preventUnlock = preventUnlock,
                contentRole = contentRole,
                altText = altText,
                commentIds = commentIds ?: listOf(),
                reactionSetIds = reactionSetIds ?: mapOf(),
                selectedBy = selectedBy ?: mapOf(),
                anchor = anchor,
                clientAnchors = clientAnchors ?: mapOf(),
                id = id,
                contentWidth = contentWidth,
                contentHeight = contentHeight,
                appConfig = appConfig,
                blueprintConfig = blueprintConfig,
                appData = appData ?: mapOf(),
                variables = variables ?: mapOf(),
                contents = contents ?: listOf(),
                contentTombstones = contentTombstones ?: listOf()
            )
        }
    }

}
