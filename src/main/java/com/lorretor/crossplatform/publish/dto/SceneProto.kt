/*
 * Defines the immutable scene model and its compact JSON form, read and written through Jackson. A
 * Scene holds dimensions, a list of layers, audio tracks and transitions, and each layer is one of
 * six subclasses of a sealed Layer, chosen on read by a type id property. Each class hides its
 * constructor behind three entry points: a companion invoke with defaults for code, a static
 * fromJson creator that Jackson calls and that turns absent lists and maps into empty ones, and
 * copySafe for changed copies. Getters and creator parameters carry the same short keys, so the
 * two must always be edited together.
 */
package com.lorretor.crossplatform.publish.dto

import com.lorretor.document.dto.DocumentContentPageProto.ElementProto.ChartElementProto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Holds no state or members of its own and serves only as a namespace: every model type below is
 * nested in it, so outside code refers to them as SceneProto.Layer, SceneProto.Scene and so on.
 */
class SceneProto {
    /**
     * On write, Jackson adds a property named "A?" holding the subtype name from the list below.
     * On read, it uses that property to choose which subclass's fromJson creator to call. A layer
     * object whose "A?" value is missing, or is not one of the six names, cannot be read.
     */
    @JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        property = "A?",
        include = JsonTypeInfo.As.PROPERTY
    )
    /**
     * Maps each concrete layer class to its one-letter type name. The letters must stay unique and
     * unchanged, because JSON written with an old letter would no longer resolve to the same
     * subclass. A new Layer subclass needs an entry here, or Jackson cannot write or read it
     * through the Layer type.
     */
    @JsonSubTypes(
        value = [
            JsonSubTypes.Type(Layer.LayerGroup::class, name = "A"),
            JsonSubTypes.Type(Layer.ColorLayer::class, name = "B"),
            JsonSubTypes.Type(Layer.StaticLayer::class, name = "C"),
            JsonSubTypes.Type(Layer.ImageLayer::class, name = "D"),
            JsonSubTypes.Type(Layer.VideoLayer::class, name = "E"),
            JsonSubTypes.Type(Layer.ChartLayer::class, name = "F")
        ]
    )
    /**
     * Holds the geometry, opacity, timing and animation fields that every layer shares. Each
     * subclass redeclares these fields as overrides so it can put its own JSON key on the getter,
     * and passes the same values up through this constructor along with its fixed LayerType.
     * Because the class is sealed, a when over Layer covers exactly the six subclasses in this
     * file. startUs and durationUs may be null, but the three collections are never null once a
     * layer is built through invoke or fromJson.
     */
    sealed class Layer constructor(
        @field:JsonIgnore
        val layerType: LayerType,
        open val layerId: Long?,
        open val top: Double,
        open val left: Double,
        open val width: Double,
        open val height: Double,
        open val rotation: Double,
        open val opacity: Double,
        open val startUs: Long?,
        open val durationUs: Long?,
        open val transformOrigin: Point?,

        @Suppress("ArrayInDataClass")
        open val transforms: Map<String, SceneProto.Transforms>,

        @Suppress("ArrayInDataClass")
        open val alphaMasks: List<Any>,

        @Suppress("ArrayInDataClass")
        open val timedEffects: List<SceneProto.TimedEffect>
    ) {

        /**
         * A layer that contains other layers. Because layers is typed List<Layer>, each child is
         * written and read with its own "A?" type property, and groups can nest inside groups to
         * any depth. An optional mask is described by maskOffset, maskSize and maskSpriteId. Keys
         * specific to this subtype are lowercase "a" to "d", which keeps them apart from the
         * uppercase keys "G" to "S" used for the shared base fields.
         */
        data class LayerGroup private constructor(
            @get:JsonProperty("R") override val layerId: Long?,
            @get:JsonProperty("L") override val top: Double,
            @get:JsonProperty("M") override val left: Double,
            @get:JsonProperty("N") override val width: Double,
            @get:JsonProperty("O") override val height: Double,
            @get:JsonProperty("P") override val rotation: Double,
            @get:JsonProperty("G") override val opacity: Double,
            @get:JsonProperty("H") override val startUs: Long?,
            @get:JsonProperty("I") override val durationUs: Long?,
            @get:JsonProperty("J") override val transformOrigin: Point?,

            @get:JsonProperty("K")
            @Suppress("ArrayInDataClass")
            override val transforms: Map<String, SceneProto.Transforms>,

            @get:JsonProperty("Q")
            @Suppress("ArrayInDataClass")
            override val alphaMasks: List<Any>,

            @get:JsonProperty("S")
            @Suppress("ArrayInDataClass")
            override val timedEffects: List<SceneProto.TimedEffect>,

            @get:JsonProperty("a") val layers: List<Layer>,
            @get:JsonProperty("b") val maskOffset: Point?,
            @get:JsonProperty("c") val maskSize: Dimensions?,
            @get:JsonProperty("d") val maskSpriteId: String?
        ) : Layer(
            layerType = LayerType.GROUP,
            layerId = layerId,
            top = top,
            left = left,
            width = width,
            height = height,
            rotation = rotation,
            opacity = opacity,
            startUs = startUs,
            durationUs = durationUs,
            transformOrigin = transformOrigin,
            transforms = transforms,
            alphaMasks = alphaMasks,
            timedEffects = timedEffects
        ) {
            // Public copy that delegates to the data class copy
            fun copySafe(
                layerId: Long? = this.layerId,
                top: Double = this.top,
                left: Double = this.left,
                width: Double = this.width,
                height: Double = this.height,
                rotation: Double = this.rotation,
                opacity: Double = this.opacity,
                startUs: Long? = this.startUs,
                durationUs: Long? = this.durationUs,
                transformOrigin: Point? = this.transformOrigin,

                transforms: Map<String, SceneProto.Transforms> = this.transforms,

                alphaMasks: List<Any> = this.alphaMasks,

                timedEffects: List<SceneProto.TimedEffect> = this.timedEffects,

                layers: List<Layer> = this.layers,
                maskOffset: Point? = this.maskOffset,
                maskSize: Dimensions? = this.maskSize,
                maskSpriteId: String? = this.maskSpriteId
            ): LayerGroup = copy(
                layerId = layerId,
                top = top,
                left = left,
                width = width,
                height = height,
                rotation = rotation,
                opacity = opacity,
                startUs = startUs,
                durationUs = durationUs,
                transformOrigin = transformOrigin,
                transforms = transforms,
                alphaMasks = alphaMasks,
                timedEffects = timedEffects,
                layers = layers,
                maskOffset = maskOffset,
                maskSize = maskSize,
                maskSpriteId = maskSpriteId
            )

            // Holds the two factories that stand in for the private constructor: fromJson, which
            // Jackson uses, and invoke, which code uses.
            companion object {
                // @JvmStatic makes this a static method on LayerGroup, which is the form Jackson
                // looks for when it finds a factory creator. Each parameter's key must equal the
                // key on the matching getter, or a value that was written would be read back as
                // absent. Null or missing transforms, alphaMasks, timedEffects and layers become
                // empty collections, so a group in JSON with only geometry keys is read as a group
                // with no children.
                @JvmStatic
                @JsonCreator
                @Suppress("ArrayInDataClass")
                fun fromJson(
                    @JsonProperty("R") layerId: Long?,
                    @JsonProperty("L") top: Double,
                    @JsonProperty("M") left: Double,
                    @JsonProperty("N") width: Double,
                    @JsonProperty("O") height: Double,
                    @JsonProperty("P") rotation: Double,
                    @JsonProperty("G") opacity: Double,
                    @JsonProperty("H") startUs: Long?,
                    @JsonProperty("I") durationUs: Long?,
                    @JsonProperty("J") transformOrigin: Point?,
                    @JsonProperty("K") transforms: Map<String, SceneProto.Transforms>?,
                    @JsonProperty("Q") alphaMasks: List<Any>?,
                    @JsonProperty("S") timedEffects: List<SceneProto.TimedEffect>?,
                    @JsonProperty("a") layers: List<Layer>?,
                    @JsonProperty("b") maskOffset: Point?,
                    @JsonProperty("c") maskSize: Dimensions?,
                    @JsonProperty("d") maskSpriteId: String?
                ) = LayerGroup(
                    layerId = layerId,
                    top = top,
                    left = left,
                    width = width,
                    height = height,
                    rotation = rotation,
                    opacity = opacity,
                    startUs = startUs,
                    durationUs = durationUs,
                    transformOrigin = transformOrigin,
                    transforms = transforms ?: emptyMap(),
                    alphaMasks = alphaMasks ?: emptyList(),
                    timedEffects = timedEffects ?: emptyList(),
                    layers = layers ?: emptyList(),
                    maskOffset = maskOffset,
                    maskSize = maskSize,
                    maskSpriteId = maskSpriteId
                )

                // Lets code write LayerGroup(...) even though the constructor is private. Only the
                // six Double geometry and opacity values are required. For example, LayerGroup(top
                // = 10.0, left = 20.0, width = 300.0, height = 200.0, rotation = 0.0, opacity =
                // 1.0) gives a group with no id, no timing, no children and no mask.
                operator fun invoke(
                    layerId: Long? = null,
                    top: Double,
                    left: Double,
                    width: Double,
                    height: Double,
                    rotation: Double,
                    opacity: Double,
                    startUs: Long? = null,
                    durationUs: Long? = null,
                    transformOrigin: Point? = null,

                    transforms: Map<String, SceneProto.Transforms> = emptyMap(),

                    alphaMasks: List<Any> = emptyList(),

                    timedEffects: List<SceneProto.TimedEffect> = emptyList(),

                    layers: List<Layer> = emptyList(),
                    maskOffset: Point? = null,
                    maskSize: Dimensions? = null,
                    maskSpriteId: String? = null
                ) = LayerGroup(
                    layerId = layerId,
                    top = top,
                    left = left,
                    width = width,
                    height = height,
                    rotation = rotation,
                    opacity = opacity,
                    startUs = startUs,
                    durationUs = durationUs,
                    transformOrigin = transformOrigin,
                    transforms = transforms,
                    alphaMasks = alphaMasks,
                    timedEffects = timedEffects,
                    layers = layers,
                    maskOffset = maskOffset,
                    maskSize = maskSize,
                    maskSpriteId = maskSpriteId
                )
            }
        }

        /**
         * A leaf layer that adds only a required offset and a nullable spriteId, under keys "a"
         * and "b". It has no children and no mask fields.
         */
        data class StaticLayer private constructor(
            @get:JsonProperty("R") override val layerId: Long?,
            @get:JsonProperty("L") override val top: Double,
            @get:JsonProperty("M") override val left: Double,
            @get:JsonProperty("N") override val width: Double,
            @get:JsonProperty("O") override val height: Double,
            @get:JsonProperty("P") override val rotation: Double,
            @get:JsonProperty("G") override val opacity: Double,
            @get:JsonProperty("H") override val startUs: Long?,
            @get:JsonProperty("I") override val durationUs: Long?,
            @get:JsonProperty("J") override val transformOrigin: Point?,

            @get:JsonProperty("K")
            @Suppress("ArrayInDataClass")
            override val transforms: Map<String, SceneProto.Transforms>,

            @get:JsonProperty("Q")
            @Suppress("ArrayInDataClass")
            override val alphaMasks: List<Any>,

            @get:JsonProperty("S")
            @Suppress("ArrayInDataClass")
            override val timedEffects: List<SceneProto.TimedEffect>,


            @get:JsonProperty("a") val offset: Point,
            @get:JsonProperty("b") val spriteId: String?
        ) : Layer(
            layerType = LayerType.STATIC,
            layerId = layerId,
            top = top,
            left = left,
            width = width,
            height = height,
            rotation = rotation,
            opacity = opacity,
            startUs = startUs,
            durationUs = durationUs,
            transformOrigin = transformOrigin,
            transforms = transforms,
            alphaMasks = alphaMasks,
            timedEffects = timedEffects
        ) {
            // Public copy that delegates to the data class copy
            fun copySafe(
                layerId: Long? = this.layerId,
                top: Double = this.top,
                left: Double = this.left,
                width: Double = this.width,
                height: Double = this.height,
                rotation: Double = this.rotation,
                opacity: Double = this.opacity,
                startUs: Long? = this.startUs,
                durationUs: Long? = this.durationUs,
                transformOrigin: Point? = this.transformOrigin,

                transforms: Map<String, SceneProto.Transforms> = this.transforms,

                alphaMasks: List<Any> = this.alphaMasks,

                timedEffects: List<SceneProto.TimedEffect> = this.timedEffects,

                offset: Point = this.offset,
                spriteId: String? = this.spriteId
            ): StaticLayer = copy(
                layerId = layerId,
                top = top,
                left = left,
                width = width,
                height = height,
                rotation = rotation,
                opacity = opacity,
                startUs = startUs,
                durationUs = durationUs,
                transformOrigin = transformOrigin,
                transforms = transforms,
                alphaMasks = alphaMasks,
                timedEffects = timedEffects,
                offset = offset,
                spriteId = spriteId
            )

            // Factories standing in for the private constructor, following the same pattern as the
            // other layers.
            companion object {
                // Absent transforms, alphaMasks and timedEffects become empty collections. offset,
                // however, is a non-null parameter, so JSON without an "a" object fails the read
                // instead of producing a layer with no offset. Named arguments let offset appear
                // earlier here than in the constructor without any effect on the result.
                @JvmStatic
                @JsonCreator
                @Suppress("ArrayInDataClass")
                fun fromJson(
                    @JsonProperty("R") layerId: Long?,
                    @JsonProperty("L") top: Double,
                    @JsonProperty("M") left: Double,
                    @JsonProperty("N") width: Double,
                    @JsonProperty("O") height: Double,
                    @JsonProperty("P") rotation: Double,
                    @JsonProperty("G") opacity: Double,
                    @JsonProperty("H") startUs: Long?,
                    @JsonProperty("I") durationUs: Long?,
                    @JsonProperty("J") transformOrigin: Point?,
                    @JsonProperty("K") transforms: Map<String, SceneProto.Transforms>?,
                    @JsonProperty("Q") alphaMasks: List<Any>?,
                    @JsonProperty("S") timedEffects: List<SceneProto.TimedEffect>?,
                    @JsonProperty("a") offset: Point,
                    @JsonProperty("b") spriteId: String?
                ) = StaticLayer(
                    layerId = layerId,
                    top = top,
                    left = left,
                    width = width,
                    height = height,
                    rotation = rotation,
                    opacity = opacity,
                    offset = offset,
                    startUs = startUs,
                    durationUs = durationUs,
                    transformOrigin = transformOrigin,
                    transforms = transforms ?: emptyMap(),
                    alphaMasks = alphaMasks ?: emptyList(),
                    timedEffects = timedEffects ?: emptyList(),
                    spriteId = spriteId
                )

                // The factory for code. The six geometry values and offset are required, and
                // everything else defaults to null or empty, which matches what fromJson produces
                // for absent fields.
                operator fun invoke(
                    layerId: Long? = null,
                    top: Double,
                    left: Double,
                    width: Double,
                    height: Double,
                    rotation: Double,
                    opacity: Double,
                    startUs: Long? = null,
                    durationUs: Long? = null,
                    transformOrigin: Point? = null,

                    transforms: Map<String, SceneProto.Transforms> = emptyMap(),

                    alphaMasks: List<Any> = emptyList(),

                    timedEffects: List<SceneProto.TimedEffect> = emptyList(),
                    offset: Point,
                    spriteId: String? = null
                ) = StaticLayer(
                    layerId = layerId,
                    top = top,
                    left = left,
                    width = width,
                    height = height,
                    rotation = rotation,
                    opacity = opacity,
                    startUs = startUs,
                    durationUs = durationUs,
                    transformOrigin = transformOrigin,
                    transforms = transforms,
                    alphaMasks = alphaMasks,
                    timedEffects = timedEffects,
                    offset = offset,
                    spriteId = spriteId
                )
            }
        }

        /**
         * A leaf layer holding a single color string under "a". The string is stored as given;
         * this class does not parse it or check its format.
         */
        data class ColorLayer private constructor(
            @get:JsonProperty("R") override val layerId: Long?,
            @get:JsonProperty("L") override val top: Double,
            @get:JsonProperty("M") override val left: Double,
            @get:JsonProperty("N") override val width: Double,
            @get:JsonProperty("O") override val height: Double,
            @get:JsonProperty("P") override val rotation: Double,
            @get:JsonProperty("G") override val opacity: Double,
            @get:JsonProperty("H") override val startUs: Long?,
            @get:JsonProperty("I") override val durationUs: Long?,
            @get:JsonProperty("J") override val transformOrigin: Point?,

            @get:JsonProperty("K")
            @Suppress("ArrayInDataClass")
            override val transforms: Map<String, SceneProto.Transforms>,

            @get:JsonProperty("Q")
            @Suppress("ArrayInDataClass")
            override val alphaMasks: List<Any>,

            @get:JsonProperty("S")
            @Suppress("ArrayInDataClass")
            override val timedEffects: List<SceneProto.TimedEffect>,

            @get:JsonProperty("a") val color: String
        ) : Layer(
            layerType = LayerType.COLOR,
            layerId = layerId,
            top = top,
            left = left,
            width = width,
            height = height,
            rotation = rotation,
            opacity = opacity,
            startUs = startUs,
            durationUs = durationUs,
            transformOrigin = transformOrigin,
            transforms = transforms,
            alphaMasks = alphaMasks,
            timedEffects = timedEffects
        ) {
            // Public copy that delegates to the data class copy
            fun copySafe(
                layerId: Long? = this.layerId,
                top: Double = this.top,
                left: Double = this.left,
                width: Double = this.width,
                height: Double = this.height,
                rotation: Double = this.rotation,
                opacity: Double = this.opacity,
                startUs: Long? = this.startUs,
                durationUs: Long? = this.durationUs,
                transformOrigin: Point? = this.transformOrigin,

                transforms: Map<String, SceneProto.Transforms> = this.transforms,

                alphaMasks: List<Any> = this.alphaMasks,

                timedEffects: List<SceneProto.TimedEffect> = this.timedEffects,

                color: String = this.color
            ): ColorLayer = copy(
                layerId = layerId,
                top = top,
                left = left,
                width = width,
                height = height,
                rotation = rotation,
                opacity = opacity,
                startUs = startUs,
                durationUs = durationUs,
                transformOrigin = transformOrigin,
                transforms = transforms,
                alphaMasks = alphaMasks,
                timedEffects = timedEffects,
                color = color
            )

            // Factories standing in for the private constructor, following the same pattern as the
            // other layers.
            companion object {
                // color is required here just as in invoke, so a color layer read from JSON
                // without "a" is rejected. The three shared collections still fall back to empty
                // ones.
                @JvmStatic
                @JsonCreator
                @Suppress("ArrayInDataClass")
                fun fromJson(
                    @JsonProperty("R") layerId: Long?,
                    @JsonProperty("L") top: Double,
                    @JsonProperty("M") left: Double,
                    @JsonProperty("N") width: Double,
                    @JsonProperty("O") height: Double,
                    @JsonProperty("P") rotation: Double,
                    @JsonProperty("G") opacity: Double,
                    @JsonProperty("H") startUs: Long?,
                    @JsonProperty("I") durationUs: Long?,
                    @JsonProperty("J") transformOrigin: Point?,
                    @JsonProperty("K") transforms: Map<String, SceneProto.Transforms>?,
                    @JsonProperty("Q") alphaMasks: List<Any>?,
                    @JsonProperty("S") timedEffects: List<SceneProto.TimedEffect>?,
                    @JsonProperty("a") color: String
                ) = ColorLayer(
                    layerId = layerId,
                    top = top,
                    left = left,
                    width = width,
                    height = height,
                    rotation = rotation,
                    opacity = opacity,
                    startUs = startUs,
                    durationUs = durationUs,
                    transformOrigin = transformOrigin,
                    transforms = transforms ?: emptyMap(),
                    alphaMasks = alphaMasks ?: emptyList(),
                    timedEffects = timedEffects ?: emptyList(),
                    color = color
                )

                // Requires color along with the six geometry values. For example, ColorLayer(top =
                // 0.0, left = 0.0, width = 1920.0, height = 1080.0, rotation = 0.0, opacity = 0.5,
                // color = c) builds a layer with empty transforms, alpha masks and timed effects.
                operator fun invoke(
                    layerId: Long? = null,
                    top: Double,
                    left: Double,
                    width: Double,
                    height: Double,
                    rotation: Double,
                    opacity: Double,
                    startUs: Long? = null,
                    durationUs: Long? = null,
                    transformOrigin: Point? = null,

                    transforms: Map<String, SceneProto.Transforms> = emptyMap(),

                    alphaMasks: List<Any> = emptyList(),

                    timedEffects: List<SceneProto.TimedEffect> = emptyList(),
                    color: String
                ) = ColorLayer(
                    layerId = layerId,
                    top = top,
                    left = left,
                    width = width,
                    height = height,
                    rotation = rotation,
                    opacity = opacity,
                    startUs = startUs,
                    durationUs = durationUs,
                    transformOrigin = transformOrigin,
                    transforms = transforms,
                    alphaMasks = alphaMasks,
                    timedEffects = timedEffects,
                    color = color
                )
            }
        }

        /**
         * The layer with the most fields. id, loop, volume and imageBox are required; the flags,
         * recoloring map, audio effects and video timelines are always present but may be empty;
         * and the rest, including trim, filter, fades, mask and lut placement and three strings,
         * may be null. Its lowercase keys run from "a" to "t" but are not in declaration order
         * (recoloring is "j", lutOffset "l", maskSize "p"), so a new field needs a letter that
         * none of the existing ones uses.
         */
        data class VideoLayer private constructor(
            @get:JsonProperty("R") override val layerId: Long?,
            @get:JsonProperty("L") override val top: Double,
            @get:JsonProperty("M") override val left: Double,
            @get:JsonProperty("N") override val width: Double,
            @get:JsonProperty("O") override val height: Double,
            @get:JsonProperty("P") override val rotation: Double,
            @get:JsonProperty("G") override val opacity: Double,
            @get:JsonProperty("H") override val startUs: Long?,
            @get:JsonProperty("I") override val durationUs: Long?,
            @get:JsonProperty("J") override val transformOrigin: Point?,

            @get:JsonProperty("K")
            @Suppress("ArrayInDataClass")
            override val transforms: Map<String, SceneProto.Transforms>,

            @get:JsonProperty("Q")
            @Suppress("ArrayInDataClass")
            override val alphaMasks: List<Any>,

            @get:JsonProperty("S")
            @Suppress("ArrayInDataClass")
            override val timedEffects: List<SceneProto.TimedEffect>,

            @get:JsonProperty("a") val id: String,
            @get:JsonProperty("b") val flipX: Boolean,
            @get:JsonProperty("c") val flipY: Boolean,

            @get:JsonProperty("j")
            @Suppress("ArrayInDataClass")
            val recoloring: Map<String, String>,

            @get:JsonProperty("k") val playbackRate: Double?,
            @get:JsonProperty("d") val filter: Filter?,
            @get:JsonProperty("e") val trim: Trim?,
            @get:JsonProperty("f") val loop: Loop,
            @get:JsonProperty("g") val volume: Double,
            @get:JsonProperty("h") val maskOffset: Point?,
            @get:JsonProperty("p") val maskSize: Dimensions?,
            @get:JsonProperty("l") val lutOffset: Point?,
            @get:JsonProperty("i") val imageBox: Box,

            @get:JsonProperty("m")
            @Suppress("ArrayInDataClass")
            val audioEffects: List<Any>,

            @get:JsonProperty("n") val fadeIn: FadeAudioEffectProto?,
            @get:JsonProperty("o") val fadeOut: FadeAudioEffectProto?,

            @get:JsonProperty("q")
            @Suppress("ArrayInDataClass")
            val videoTimelines: List<Any>,

            @get:JsonProperty("r") val maskSpriteId: String?,
            @get:JsonProperty("s") val lutSpriteId: String?,
            @get:JsonProperty("t") val backgroundColor: String?
        ) : Layer(
            layerType = LayerType.VIDEO,
            layerId = layerId,
            top = top,
            left = left,
            width = width,
            height = height,
            rotation = rotation,
            opacity = opacity,
            startUs = startUs,
            durationUs = durationUs,
            transformOrigin = transformOrigin,
            transforms = transforms,
            alphaMasks = alphaMasks,
            timedEffects = timedEffects
        ) {
            // Public copy that delegates to the data class copy
            fun copySafe(
                layerId: Long? = this.layerId,
                top: Double = this.top,
                left: Double = this.left,
                width: Double = this.width,
                height: Double = this.height,
                rotation: Double = this.rotation,
                opacity: Double = this.opacity,
                startUs: Long? = this.startUs,
                durationUs: Long? = this.durationUs,
                transformOrigin: Point? = this.transformOrigin,

                transforms: Map<String, SceneProto.Transforms> = this.transforms,

                alphaMasks: List<Any> = this.alphaMasks,

                timedEffects: List<SceneProto.TimedEffect> = this.timedEffects,
                id: String = this.id,
                flipX: Boolean = this.flipX,
                flipY: Boolean = this.flipY,

                recoloring: Map<String, String> = this.recoloring,
                playbackRate: Double? = this.playbackRate,
                filter: Filter? = this.filter,
                trim: Trim? = this.trim,
                loop: Loop = this.loop,
                volume: Double = this.volume,
                maskOffset: Point? = this.maskOffset,
                maskSize: Dimensions? = this.maskSize,
                lutOffset: Point? = this.lutOffset,
                imageBox: Box = this.imageBox,

                audioEffects: List<Any> = this.audioEffects,
                fadeIn: FadeAudioEffectProto? = this.fadeIn,
                fadeOut: FadeAudioEffectProto? = this.fadeOut,

                videoTimelines: List<Any> = this.videoTimelines,
                maskSpriteId: String? = this.maskSpriteId,
                lutSpriteId: String? = this.lutSpriteId,
                backgroundColor: String? = this.backgroundColor
            ): VideoLayer = copy(
                layerId = layerId,
                top = top,
                left = left,
                width = width,
                height = height,
                rotation = rotation,
                opacity = opacity,
                startUs = startUs,
                durationUs = durationUs,
                transformOrigin = transformOrigin,
                transforms = transforms,
                alphaMasks = alphaMasks,
                timedEffects = timedEffects,
                id = id,
                flipX = flipX,
                flipY = flipY,
                recoloring = recoloring,
                playbackRate = playbackRate,
                filter = filter,
                trim = trim,
                loop = loop,
                volume = volume,
                maskOffset = maskOffset,
                maskSize = maskSize,
                lutOffset = lutOffset,
                imageBox = imageBox,
                audioEffects = audioEffects,
                fadeIn = fadeIn,
                fadeOut = fadeOut,
                videoTimelines = videoTimelines,
                maskSpriteId = maskSpriteId,
                lutSpriteId = lutSpriteId,
                backgroundColor = backgroundColor
            )

            // Factories standing in for the private constructor; their defaults differ only in
            // which values code may omit.
            companion object {
                // The three collections unique to video (recoloring, audioEffects and
                // videoTimelines) join the shared three in becoming empty when null. The reference
                // values id, loop and imageBox get no fallback, so the JSON must supply them.
                // Because the arguments are named, their order here differs from the constructor
                // (trim after loop, filter after trim) without changing the result.
                @JvmStatic
                @JsonCreator
                @Suppress("ArrayInDataClass")
                fun fromJson(
                    @JsonProperty("R") layerId: Long?,
                    @JsonProperty("L") top: Double,
                    @JsonProperty("M") left: Double,
                    @JsonProperty("N") width: Double,
                    @JsonProperty("O") height: Double,
                    @JsonProperty("P") rotation: Double,
                    @JsonProperty("G") opacity: Double,
                    @JsonProperty("H") startUs: Long?,
                    @JsonProperty("I") durationUs: Long?,
                    @JsonProperty("J") transformOrigin: Point?,
                    @JsonProperty("K") transforms: Map<String, SceneProto.Transforms>?,
                    @JsonProperty("Q") alphaMasks: List<Any>?,
                    @JsonProperty("S") timedEffects: List<SceneProto.TimedEffect>?,
                    @JsonProperty("a") id: String,
                    @JsonProperty("b") flipX: Boolean,
                    @JsonProperty("c") flipY: Boolean,
                    @JsonProperty("j") recoloring: Map<String, String>?,
                    @JsonProperty("k") playbackRate: Double?,
                    @JsonProperty("d") filter: Filter?,
                    @JsonProperty("e") trim: Trim?,
                    @JsonProperty("f") loop: Loop,
                    @JsonProperty("g") volume: Double,
                    @JsonProperty("h") maskOffset: Point?,
                    @JsonProperty("p") maskSize: Dimensions?,
                    @JsonProperty("l") lutOffset: Point?,
                    @JsonProperty("i") imageBox: Box,
                    @JsonProperty("m") audioEffects: List<Any>?,
                    @JsonProperty("n") fadeIn: FadeAudioEffectProto?,
                    @JsonProperty("o") fadeOut: FadeAudioEffectProto?,
                    @JsonProperty("q") videoTimelines: List<Any>?,
                    @JsonProperty("r") maskSpriteId: String?,
                    @JsonProperty("s") lutSpriteId: String?,
                    @JsonProperty("t") backgroundColor: String?
                ) = VideoLayer(
                    layerId = layerId,
                    top = top,
                    left = left,
                    width = width,
                    height = height,
                    rotation = rotation,
                    opacity = opacity,
                    startUs = startUs,
                    durationUs = durationUs,
                    transformOrigin = transformOrigin,
                    transforms = transforms ?: emptyMap(),
                    alphaMasks = alphaMasks ?: emptyList(),
                    timedEffects = timedEffects ?: emptyList(),
                    id = id,
                    flipX = flipX,
                    flipY = flipY,
                    recoloring = recoloring ?: emptyMap(),
                    playbackRate = playbackRate,
                    loop = loop,
                    volume = volume,
                    trim = trim,
                    filter = filter,
                    maskOffset = maskOffset,
                    maskSize = maskSize,
                    lutOffset = lutOffset,
                    imageBox = imageBox,
                    audioEffects = audioEffects ?: emptyList(),
                    fadeIn = fadeIn,
                    fadeOut = fadeOut,
                    videoTimelines = videoTimelines ?: emptyList(),
                    maskSpriteId = maskSpriteId,
                    lutSpriteId = lutSpriteId,
                    backgroundColor = backgroundColor
                )

                // flipX and flipY default to false. id, loop, volume and imageBox must be passed
                // along with the six geometry values. Every optional object defaults to null, and
                // every list and map defaults to empty.
                operator fun invoke(
                    layerId: Long? = null,
                    top: Double,
                    left: Double,
                    width: Double,
                    height: Double,
                    rotation: Double,
                    opacity: Double,
                    startUs: Long? = null,
                    durationUs: Long? = null,
                    transformOrigin: Point? = null,

                    transforms: Map<String, SceneProto.Transforms> = emptyMap(),

                    alphaMasks: List<Any> = emptyList(),

                    timedEffects: List<SceneProto.TimedEffect> = emptyList(),
                    id: String,
                    flipX: Boolean = false,
                    flipY: Boolean = false,

                    recoloring: Map<String, String> = emptyMap(),
                    playbackRate: Double? = null,
                    filter: Filter? = null,
                    trim: Trim? = null,
                    loop: Loop,
                    volume: Double,
                    maskOffset: Point? = null,
                    maskSize: Dimensions? = null,
                    lutOffset: Point? = null,
                    imageBox: Box,

                    audioEffects: List<Any> = emptyList(),
                    fadeIn: FadeAudioEffectProto? = null,
                    fadeOut: FadeAudioEffectProto? = null,

                    videoTimelines: List<Any> = emptyList(),
                    maskSpriteId: String? = null,
                    lutSpriteId: String? = null,
                    backgroundColor: String? = null
                ) = VideoLayer(
                    layerId = layerId,
                    top = top,
                    left = left,
                    width = width,
                    height = height,
                    rotation = rotation,
                    opacity = opacity,
                    startUs = startUs,
                    durationUs = durationUs,
                    transformOrigin = transformOrigin,
                    transforms = transforms,
                    alphaMasks = alphaMasks,
                    timedEffects = timedEffects,
                    id = id,
                    flipX = flipX,
                    flipY = flipY,
                    recoloring = recoloring,
                    playbackRate = playbackRate,
                    filter = filter,
                    trim = trim,
                    loop = loop,
                    volume = volume,
                    maskOffset = maskOffset,
                    maskSize = maskSize,
                    lutOffset = lutOffset,
                    imageBox = imageBox,
                    audioEffects = audioEffects,
                    fadeIn = fadeIn,
                    fadeOut = fadeOut,
                    videoTimelines = videoTimelines,
                    maskSpriteId = maskSpriteId,
                    lutSpriteId = lutSpriteId,
                    backgroundColor = backgroundColor
                )
            }
        }

        /**
         * A leaf layer with a required offset and imageBox, an optional imageDimensions, optional
         * mask placement and two optional sprite ids. Its keys skip "c", "d" and "e" and are not
         * in declaration order (imageBox is "g", maskSize is "h"), so check the whole set before
         * adding a key.
         */
        data class ImageLayer private constructor(
            @get:JsonProperty("R") override val layerId: Long?,
            @get:JsonProperty("L") override val top: Double,
            @get:JsonProperty("M") override val left: Double,
            @get:JsonProperty("N") override val width: Double,
            @get:JsonProperty("O") override val height: Double,
            @get:JsonProperty("P") override val rotation: Double,
            @get:JsonProperty("G") override val opacity: Double,
            @get:JsonProperty("H") override val startUs: Long?,
            @get:JsonProperty("I") override val durationUs: Long?,
            @get:JsonProperty("J") override val transformOrigin: Point?,

            @get:JsonProperty("K")
            @Suppress("ArrayInDataClass")
            override val transforms: Map<String, SceneProto.Transforms>,

            @get:JsonProperty("Q")
            @Suppress("ArrayInDataClass")
            override val alphaMasks: List<Any>,

            @get:JsonProperty("S")
            @Suppress("ArrayInDataClass")
            override val timedEffects: List<SceneProto.TimedEffect>,


            @get:JsonProperty("a") val imageDimensions: Dimensions?,
            @get:JsonProperty("b") val offset: Point,
            @get:JsonProperty("f") val maskOffset: Point?,
            @get:JsonProperty("h") val maskSize: Dimensions?,
            @get:JsonProperty("g") val imageBox: Box,
            @get:JsonProperty("i") val spriteId: String?,
            @get:JsonProperty("j") val maskSpriteId: String?
        ) : Layer(
            layerType = LayerType.IMAGE,
            layerId = layerId,
            top = top,
            left = left,
            width = width,
            height = height,
            rotation = rotation,
            opacity = opacity,
            startUs = startUs,
            durationUs = durationUs,
            transformOrigin = transformOrigin,
            transforms = transforms,
            alphaMasks = alphaMasks,
            timedEffects = timedEffects
        ) {
            // Public copy that delegates to the data class copy
            fun copySafe(
                layerId: Long? = this.layerId,
                top: Double = this.top,
                left: Double = this.left,
                width: Double = this.width,
                height: Double = this.height,
                rotation: Double = this.rotation,
                opacity: Double = this.opacity,
                startUs: Long? = this.startUs,
                durationUs: Long? = this.durationUs,
                transformOrigin: Point? = this.transformOrigin,

                transforms: Map<String, SceneProto.Transforms> = this.transforms,

                alphaMasks: List<Any> = this.alphaMasks,

                timedEffects: List<SceneProto.TimedEffect> = this.timedEffects,
                imageDimensions: Dimensions? = this.imageDimensions,
                offset: Point = this.offset,
                maskOffset: Point? = this.maskOffset,
                maskSize: Dimensions? = this.maskSize,
                imageBox: Box = this.imageBox,
                spriteId: String? = this.spriteId,
                maskSpriteId: String? = this.maskSpriteId
            ): ImageLayer = copy(
                layerId = layerId,
                top = top,
                left = left,
                width = width,
                height = height,
                rotation = rotation,
                opacity = opacity,
                startUs = startUs,
                durationUs = durationUs,
                transformOrigin = transformOrigin,
                transforms = transforms,
                alphaMasks = alphaMasks,
                timedEffects = timedEffects,
                imageDimensions = imageDimensions,
                offset = offset,
                maskOffset = maskOffset,
                maskSize = maskSize,
                imageBox = imageBox,
                spriteId = spriteId,
                maskSpriteId = maskSpriteId
            )

            // Factories standing in for the private constructor, following the same pattern as the
            // other layers.
            companion object {
                // offset and imageBox are required reference values, so the read fails without "b"
                // or "g". Only the three shared collections are defaulted, because this subtype
                // has no collections of its own.
                @JvmStatic
                @JsonCreator
                @Suppress("ArrayInDataClass")
                fun fromJson(
                    @JsonProperty("R") layerId: Long?,
                    @JsonProperty("L") top: Double,
                    @JsonProperty("M") left: Double,
                    @JsonProperty("N") width: Double,
                    @JsonProperty("O") height: Double,
                    @JsonProperty("P") rotation: Double,
                    @JsonProperty("G") opacity: Double,
                    @JsonProperty("H") startUs: Long?,
                    @JsonProperty("I") durationUs: Long?,
                    @JsonProperty("J") transformOrigin: Point?,
                    @JsonProperty("K") transforms: Map<String, SceneProto.Transforms>?,
                    @JsonProperty("Q") alphaMasks: List<Any>?,
                    @JsonProperty("S") timedEffects: List<SceneProto.TimedEffect>?,
                    @JsonProperty("a") imageDimensions: Dimensions?,
                    @JsonProperty("b") offset: Point,
                    @JsonProperty("f") maskOffset: Point?,
                    @JsonProperty("h") maskSize: Dimensions?,
                    @JsonProperty("g") imageBox: Box,
                    @JsonProperty("i") spriteId: String?,
                    @JsonProperty("j") maskSpriteId: String?
                ) = ImageLayer(
                    layerId = layerId,
                    top = top,
                    left = left,
                    width = width,
                    height = height,
                    rotation = rotation,
                    opacity = opacity,
                    startUs = startUs,
                    durationUs = durationUs,
                    transformOrigin = transformOrigin,
                    transforms = transforms ?: emptyMap(),
                    alphaMasks = alphaMasks ?: emptyList(),
                    timedEffects = timedEffects ?: emptyList(),
                    imageDimensions = imageDimensions,
                    offset = offset,
                    maskOffset = maskOffset,
                    maskSize = maskSize,
                    imageBox = imageBox,
                    spriteId = spriteId,
                    maskSpriteId = maskSpriteId
                )

                // Needs offset and imageBox in addition to the geometry values. imageDimensions
                // and the mask and sprite fields default to null.
                operator fun invoke(
                    layerId: Long? = null,
                    top: Double,
                    left: Double,
                    width: Double,
                    height: Double,
                    rotation: Double,
                    opacity: Double,
                    startUs: Long? = null,
                    durationUs: Long? = null,
                    transformOrigin: Point? = null,

                    transforms: Map<String, SceneProto.Transforms> = emptyMap(),

                    alphaMasks: List<Any> = emptyList(),

                    timedEffects: List<SceneProto.TimedEffect> = emptyList(),
                    imageDimensions: Dimensions? = null,
                    offset: Point,
                    maskOffset: Point? = null,
                    maskSize: Dimensions? = null,
                    imageBox: Box,
                    spriteId: String? = null,
                    maskSpriteId: String? = null
                ) = ImageLayer(
                    layerId = layerId,
                    top = top,
                    left = left,
                    width = width,
                    height = height,
                    rotation = rotation,
                    opacity = opacity,
                    startUs = startUs,
                    durationUs = durationUs,
                    transformOrigin = transformOrigin,
                    transforms = transforms,
                    alphaMasks = alphaMasks,
                    timedEffects = timedEffects,
                    imageDimensions = imageDimensions,
                    offset = offset,
                    maskOffset = maskOffset,
                    maskSize = maskSize,
                    imageBox = imageBox,
                    spriteId = spriteId,
                    maskSpriteId = maskSpriteId
                )
            }
        }

        /**
         * A leaf layer that pairs a required id string under "a" with a ChartElementProto from the
         * document model under "l". The shape of that nested object is set by ChartElementProto,
         * not by this file.
         */
        data class ChartLayer private constructor(
            @get:JsonProperty("R") override val layerId: Long?,
            @get:JsonProperty("L") override val top: Double,
            @get:JsonProperty("M") override val left: Double,
            @get:JsonProperty("N") override val width: Double,
            @get:JsonProperty("O") override val height: Double,
            @get:JsonProperty("P") override val rotation: Double,
            @get:JsonProperty("G") override val opacity: Double,
            @get:JsonProperty("H") override val startUs: Long?,
            @get:JsonProperty("I") override val durationUs: Long?,
            @get:JsonProperty("J") override val transformOrigin: Point?,

            @get:JsonProperty("K")
            @Suppress("ArrayInDataClass")
            override val transforms: Map<String, SceneProto.Transforms>,

            @get:JsonProperty("Q")
            @Suppress("ArrayInDataClass")
            override val alphaMasks: List<Any>,

            @get:JsonProperty("S")
            @Suppress("ArrayInDataClass")
            override val timedEffects: List<SceneProto.TimedEffect>,

            @get:JsonProperty("a") val id: String,
            @get:JsonProperty("l") val chartElement: ChartElementProto
        ) : Layer(
            layerType = LayerType.CHART,
            layerId = layerId,
            top = top,
            left = left,
            width = width,
            height = height,
            rotation = rotation,
            opacity = opacity,
            startUs = startUs,
            durationUs = durationUs,
            transformOrigin = transformOrigin,
            transforms = transforms,
            alphaMasks = alphaMasks,
            timedEffects = timedEffects
        ) {
            // Public copy that delegates to the data class copy
            fun copySafe(
                layerId: Long? = this.layerId,
                top: Double = this.top,
                left: Double = this.left,
                width: Double = this.width,
                height: Double = this.height,
                rotation: Double = this.rotation,
                opacity: Double = this.opacity,
                startUs: Long? = this.startUs,
                durationUs: Long? = this.durationUs,
                transformOrigin: Point? = this.transformOrigin,

                transforms: Map<String, SceneProto.Transforms> = this.transforms,

                alphaMasks: List<Any> = this.alphaMasks,

                timedEffects: List<SceneProto.TimedEffect> = this.timedEffects,
                id: String = this.id,
                chartElement: ChartElementProto = this.chartElement
            ): ChartLayer = copy(
                layerId = layerId,
                top = top,
                left = left,
                width = width,
                height = height,
                rotation = rotation,
                opacity = opacity,
                startUs = startUs,
                durationUs = durationUs,
                transformOrigin = transformOrigin,
                transforms = transforms,
                alphaMasks = alphaMasks,
                timedEffects = timedEffects,
                id = id,
                chartElement = chartElement
            )

            // Factories standing in for the private constructor, following the same pattern as the
            // other layers.
            companion object {
                // Both id and chartElement are required. As in every layer creator, null
                // transforms, alphaMasks and timedEffects are replaced with empty collections, so
                // later code can iterate them without null checks.
                @JvmStatic
                @JsonCreator
                @Suppress("ArrayInDataClass")
                fun fromJson(
                    @JsonProperty("R") layerId: Long?,
                    @JsonProperty("L") top: Double,
                    @JsonProperty("M") left: Double,
                    @JsonProperty("N") width: Double,
                    @JsonProperty("O") height: Double,
                    @JsonProperty("P") rotation: Double,
                    @JsonProperty("G") opacity: Double,
                    @JsonProperty("H") startUs: Long?,
                    @JsonProperty("I") durationUs: Long?,
                    @JsonProperty("J") transformOrigin: Point?,
                    @JsonProperty("K") transforms: Map<String, SceneProto.Transforms>?,
                    @JsonProperty("Q") alphaMasks: List<Any>?,
                    @JsonProperty("S") timedEffects: List<SceneProto.TimedEffect>?,
                    @JsonProperty("a") id: String,
                    @JsonProperty("l") chartElement: ChartElementProto
                ) = ChartLayer(
                    layerId = layerId,
                    top = top,
                    left = left,
                    width = width,
                    height = height,
                    rotation = rotation,
                    opacity = opacity,
                    startUs = startUs,
                    durationUs = durationUs,
                    transformOrigin = transformOrigin,
                    transforms = transforms ?: emptyMap(),
                    alphaMasks = alphaMasks ?: emptyList(),
                    timedEffects = timedEffects ?: emptyList(),
                    id = id,
                    chartElement = chartElement
                )

                // Requires id and chartElement plus the six geometry values; the rest take the
                // same defaults as in the other layers.
                operator fun invoke(
                    layerId: Long? = null,
                    top: Double,
                    left: Double,
                    width: Double,
                    height: Double,
                    rotation: Double,
                    opacity: Double,
                    startUs: Long? = null,
                    durationUs: Long? = null,
                    transformOrigin: Point? = null,

                    transforms: Map<String, SceneProto.Transforms> = emptyMap(),

                    alphaMasks: List<Any> = emptyList(),

                    timedEffects: List<SceneProto.TimedEffect> = emptyList(),
                    id: String,
                    chartElement: ChartElementProto
                ) = ChartLayer(
                    layerId = layerId,
                    top = top,
                    left = left,
                    width = width,
                    height = height,
                    rotation = rotation,
                    opacity = opacity,
                    startUs = startUs,
                    durationUs = durationUs,
                    transformOrigin = transformOrigin,
                    transforms = transforms,
                    alphaMasks = alphaMasks,
                    timedEffects = timedEffects,
                    id = id,
                    chartElement = chartElement
                )
            }
        }

        enum class LayerType {
            GROUP,
            COLOR,
            STATIC,
            IMAGE,
            VIDEO,
            CHART
        }
    }


  @ConsistentCopyVisibility
  data class Point private constructor(

    @get:JsonProperty("A")
    val x: Double,

    @get:JsonProperty("B")
    val y: Double

  ) {
    companion object {
      /**
       * The static Jackson creator. Both coordinates arrive as primitive Double parameters and are
       * stored without any range check or rounding.
       */
      @JvmStatic @JsonCreator fun fromJson(

        @JsonProperty("A") x: Double,

        @JsonProperty("B") y: Double

      ): Point = Point(x, y)

      /**
       * Gives callers Point(x, y) syntax despite the private constructor. For example, Point(12.5,
       * -4.0) is written as {"A":12.5,"B":-4.0}.
       */
      operator fun invoke(x: Double, y: Double): Point = Point(x, y)
    }

    /**
     * Calls copy by position, so the arguments must stay in constructor order. For example,
     * Point(1.0, 2.0).copySafe(y = 5.0) gives Point(x=1.0, y=5.0).
     */
    fun copySafe(x: Double = this.x, y: Double = this.y): Point = copy(x, y)
  }

  /**
   * The root of the model: canvas dimensions, the top-level layers, two lists of audio tracks, the
   * required length and three optional transitions, under keys "A" to "H". As with Point, copy is
   * private, so changes go through copySafe. The lists are never null once a Scene is built.
   */
  @ConsistentCopyVisibility
  data class Scene private constructor(

    @get:JsonProperty("A")
    val dimensions: Dimensions,

    // The layers defined in the scene.
    @get:JsonProperty("B")
    val layers: List<Layer>,

    @get:JsonProperty("C")
    val globalAudioTracks: List<AudioTrack>,

    // The audio tracks for the scene.
    @get:JsonProperty("D")
    val audioTracks: List<AudioTrack>,

    // The length of the scene, in microseconds.
    @get:JsonProperty("E")
    val durationUs: Long,

    @get:JsonProperty("F")
    val globalTransitionIn: Transition?,

    @get:JsonProperty("G")
    val globalTransitionOut: Transition?,

    @get:JsonProperty("H")
    val transitionOut: Transition?

  ) {
    /**
     * Both factories pass arguments to the private constructor by position, so they must follow
     * the constructor's field order. Swapping globalAudioTracks and audioTracks here would still
     * compile and would silently exchange the two lists.
     */
    companion object {
      // Missing lists in the JSON become empty lists.
      @JvmStatic @JsonCreator fun fromJson(

        @JsonProperty("A") dimensions: Dimensions,

        @JsonProperty("B") layers: List<Layer>?,

        @JsonProperty("C") globalAudioTracks: List<AudioTrack>?,

        @JsonProperty("D") audioTracks: List<AudioTrack>?,

        @JsonProperty("E") durationUs: Long,

        @JsonProperty("F") globalTransitionIn: Transition?,

        @JsonProperty("G") globalTransitionOut: Transition?,

        @JsonProperty("H") transitionOut: Transition?

      ): Scene = Scene(
        dimensions,
        layers ?: listOf(),
        globalAudioTracks ?: listOf(),
        audioTracks ?: listOf(),
        durationUs,
        globalTransitionIn,
        globalTransitionOut,
        transitionOut
      )

      /**
       * Only dimensions and durationUs are required. For example, Scene(dims, durationUs =
       * 5_000_000) gives a five-second scene with no layers, no audio and no transitions.
       */
      operator fun invoke(
        dimensions: Dimensions,
        layers: List<Layer> = listOf(),
        globalAudioTracks: List<AudioTrack> = listOf(),
        audioTracks: List<AudioTrack> = listOf(),
        durationUs: Long,
        globalTransitionIn: Transition? = null,
        globalTransitionOut: Transition? = null,
        transitionOut: Transition? = null
      ): Scene = Scene(
        dimensions,
        layers,
        globalAudioTracks,
        audioTracks,
        durationUs,
        globalTransitionIn,
        globalTransitionOut,
        transitionOut
      )
    }

    /**
     * Also positional, so the same ordering rule applies: the three Transition? values share a
     * type, as do the two audio lists, and reordering either group would swap them without a
     * compile error.
     */
    fun copySafe(
      dimensions: Dimensions = this.dimensions,
      layers: List<Layer> = this.layers,
      globalAudioTracks: List<AudioTrack> = this.globalAudioTracks,
      audioTracks: List<AudioTrack> = this.audioTracks,
      durationUs: Long = this.durationUs,
      globalTransitionIn: Transition? = this.globalTransitionIn,
      globalTransitionOut: Transition? = this.globalTransitionOut,
      transitionOut: Transition? = this.transitionOut
    ): Scene = copy(
      dimensions,
      layers,
      globalAudioTracks,
      audioTracks,
      durationUs,
      globalTransitionIn,
      globalTransitionOut,
      transitionOut
    )
  }

  /**
   * One keyframe: a time in microseconds, the value at that time, and an optional TimingFunction
   * under "C". A null timingFunction stays null; it is not replaced with LINEAR.
   */
  @ConsistentCopyVisibility
  data class TransformPoint private constructor(

    @get:JsonProperty("A")
    val timeUs: Long,

    @get:JsonProperty("B")
    val value: Double,

    @get:JsonProperty("C")
    val timingFunction: TimingFunction?

  ) {
    companion object {
      /**
       * timeUs and value are primitives, and only timingFunction may be null. A non-null "C" is
       * decoded through TimingFunction.fromValue, so an unknown letter fails the whole read.
       */
      @JvmStatic @JsonCreator fun fromJson(

        @JsonProperty("A") timeUs: Long,

        @JsonProperty("B") value: Double,

        @JsonProperty("C") timingFunction: TimingFunction?

      ): TransformPoint = TransformPoint(timeUs, value, timingFunction)

      /**
       * For example, TransformPoint(timeUs = 500_000, value = 1.0) is a keyframe half a second in,
       * with timingFunction left null.
       */
      operator fun invoke(
        timeUs: Long,
        value: Double,
        timingFunction: TimingFunction? = null
      ): TransformPoint = TransformPoint(timeUs, value, timingFunction)
    }

    /**
     * Passes its arguments to copy by position, so they must match the constructor's order of
     * timeUs, value and timingFunction.
     */
    fun copySafe(
      timeUs: Long = this.timeUs,
      value: Double = this.value,
      timingFunction: TimingFunction? = this.timingFunction
    ): TransformPoint = copy(timeUs, value, timingFunction)
  }

/**
 * A keyframe track: a list of points plus a TimingFunction that, unlike the one on TransformPoint,
 * is required. Points are stored in the order given; nothing here sorts them by timeUs or rejects
 * duplicate times.
 */
data class Transforms private constructor(
        @get:JsonProperty("A") val points: List<TransformPoint>,
        @get:JsonProperty("C") val timingFunction: TimingFunction
) {
    /**
     * Uses named arguments, so reordering the constructor's fields would not change what this
     * returns.
     */
    fun copySafe(
            points: List<TransformPoint> = this.points,
            timingFunction: TimingFunction = this.timingFunction
    ): Transforms = copy(points = points, timingFunction = timingFunction)

    /**
     * Produces the same text the data class would. For example, Transforms(timingFunction =
     * TimingFunction.CUBIC_IN) prints Transforms(points=[], timingFunction=CUBIC_IN), because the
     * enum prints its name, not its letter.
     */
    override fun toString(): String = "Transforms(points=$points, timingFunction=$timingFunction)"

    companion object {
        /**
         * Both parameters have defaults, so Transforms() is an empty track with LINEAR timing.
         */
        operator fun invoke(
                points: List<TransformPoint> = emptyList(),
                timingFunction: TimingFunction = TimingFunction.LINEAR
        ): Transforms = Transforms(points, timingFunction)

        /**
         * A null or absent "A" becomes an empty list. timingFunction is required and goes through
         * TimingFunction.fromValue, so {"C":"E"} is read as an empty track with CUBIC_IN timing,
         * and JSON without "C" fails the read.
         */
        @JsonCreator
        @JvmStatic
        fun fromJson(
                @JsonProperty("A") points: List<TransformPoint>?,
                @JsonProperty("C") timingFunction: TimingFunction
        ): Transforms = Transforms(points ?: emptyList(), timingFunction)
    }
}

/**
 * An audio clip placed on the scene timeline, under keys "A" to "I". id, volume, startUs and loop
 * are always set, trim, durationUs and the two fades may be null, and audioEffects is a list of
 * untyped values that is never null once built.
 */
data class AudioTrack private constructor(
  @get:JsonProperty("A")
  val id: String,
  @get:JsonProperty("B")
  val trim: Trim?,
  @get:JsonProperty("C")
  val volume: Double,
  @get:JsonProperty("D")
  val startUs: Long,
  @get:JsonProperty("E")
  val durationUs: Long?,
  @get:JsonProperty("F")
  val loop: Loop,
  @get:JsonProperty("G")
  val fadeIn: FadeAudioEffectProto?,
  @get:JsonProperty("H")
  val fadeOut: FadeAudioEffectProto?,
  @get:JsonProperty("I")
  val audioEffects: List<Any>,
) {
  /**
   * Calls copy with named arguments, and the inferred return type is AudioTrack. Any parameter
   * left out keeps its current value; for example, track.copySafe(volume = 0.0) changes only the
   * volume.
   */
  fun copySafe(
    id: String = this.id,
    trim: Trim? = this.trim,
    volume: Double = this.volume,
    startUs: Long = this.startUs,
    durationUs: Long? = this.durationUs,
    loop: Loop = this.loop,
    fadeIn: FadeAudioEffectProto? = this.fadeIn,
    fadeOut: FadeAudioEffectProto? = this.fadeOut,
    audioEffects: List<Any> = this.audioEffects,
  ) = copy(
      id = id,
      trim = trim,
      volume = volume,
      startUs = startUs,
      durationUs = durationUs,
      loop = loop,
      fadeIn = fadeIn,
      fadeOut = fadeOut,
      audioEffects = audioEffects)

  /**
   * The two factories differ on loop: invoke defaults it to Loop.REPEAT, while fromJson requires
   * it, so code may omit it but the JSON must contain "F". fromJson passes its arguments by
   * position, so it must keep the constructor's field order.
   */
  companion object {
    /**
     * Creates an instance, setting optional values to provided defaults
     */
    operator fun invoke(
      id: String,
      trim: Trim? = null,
      volume: Double,
      startUs: Long,
      durationUs: Long? = null,
      loop: Loop = Loop.REPEAT,
      fadeIn: FadeAudioEffectProto? = null,
      fadeOut: FadeAudioEffectProto? = null,
      audioEffects: List<Any> = emptyList(),
    ) = AudioTrack(
            id = id,
            trim = trim,
            volume = volume,
            startUs = startUs,
            durationUs = durationUs,
            loop = loop,
            fadeIn = fadeIn,
            fadeOut = fadeOut,
            audioEffects = audioEffects)

    /**
     * Creates an instance, setting optional values to provided defaults
     */
    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A")
      id: String,
      @JsonProperty("B")
      trim: Trim?,
      @JsonProperty("C")
      volume: Double,
      @JsonProperty("D")
      startUs: Long,
      @JsonProperty("E")
      durationUs: Long?,
      @JsonProperty("F")
      loop: Loop,
      @JsonProperty("G")
      fadeIn: FadeAudioEffectProto?,
      @JsonProperty("H")
      fadeOut: FadeAudioEffectProto?,
      @JsonProperty("I")
      audioEffects: List<Any>?,
    ): AudioTrack =
        AudioTrack(
            id,
            trim,
            volume,
            startUs,
            durationUs,
            loop,
            fadeIn,
            fadeOut,
            audioEffects ?: emptyList<Any>())
  }
}

  /**
   * A start and an end in microseconds, under "A" and "B". Both are plain Long values, with no
   * check that endUs comes after startUs or that either one is non-negative.
   */
  data class Trim private constructor(
          @get:JsonProperty("A") val startUs: Long,
          @get:JsonProperty("B") val endUs: Long
  ) {
      /**
       * A named copy. For example, Trim(0, 2_000_000).copySafe(endUs = 1_500_000) keeps the start
       * and moves the end to 1.5 seconds.
       */
      fun copySafe(
              startUs: Long = this.startUs,
              endUs: Long = this.endUs
      ): Trim = copy(startUs = startUs, endUs = endUs)

      /**
       * Produces the same text as the data class default, for example Trim(startUs=0,
       * endUs=2000000).
       */
      override fun toString(): String = "Trim(startUs=$startUs, endUs=$endUs)"

      companion object {
          operator fun invoke(
                  startUs: Long,
                  endUs: Long
          ): Trim = Trim(startUs, endUs)

          /**
           * Both keys map to primitive Long parameters, which are passed through unchanged, with
           * no fallback and no ordering check.
           */
          @JsonCreator
          @JvmStatic
          fun fromJson(
                  @JsonProperty("A") startUs: Long,
                  @JsonProperty("B") endUs: Long
          ): Trim = Trim(startUs, endUs)
      }
  }

  /**
   * The easing of a transform keyframe (SceneMapper maps each to its easing function). The wire values are one letter
   * each, in the order the values are listed; the reserved ones are read and fall back to linear.
   */
  enum class TimingFunction {
    /**
     * Each entry's wire code is 'A' plus its ordinal. LINEAR is "A", CUBIC_IN (ordinal 4) is "E",
     * and SINE_IN (ordinal 8) is "I".
     */
    LINEAR, QUADRATIC_IN, QUADRATIC_OUT, QUADRATIC_IN_OUT, CUBIC_IN, CUBIC_OUT, CUBIC_IN_OUT, EXPONENTIAL_OUT, SINE_IN,
    /**
     * Continues the count: ELASTIC_IN is ordinal 9, so "J", up to QUARTIC_OUT at ordinal 14, which
     * is "O".
     */
    ELASTIC_IN, ELASTIC_OUT, SUBDUED_ELASTIC_IN, SUBDUED_ELASTIC_OUT, QUARTIC_IN, QUARTIC_OUT,
    /**
     * These placeholders take ordinals 15 to 21, codes "P" to "V". New entries belong after
     * RESERVED_8, because inserting one earlier would shift every later code and change how stored
     * letters decode. Only four more entries fit before codes leave the capital letters, since
     * ordinal 26 gives "[".
     */
    RESERVED_2, RESERVED_3, RESERVED_4, RESERVED_5, RESERVED_6, RESERVED_7, RESERVED_8;

    @get:JsonValue
    val value: String
      get() = ('A' + ordinal).toString()

    companion object {
      // Scans the entries in order and compares codes, so matching is exact and case-sensitive.
      // Inputs such as "e" or "EA" throw IllegalArgumentException, which makes the enclosing read
      // fail instead of falling back to a default.
      @JvmStatic
      @JsonCreator
      fun fromValue(value: String): TimingFunction =
          entries.firstOrNull { it.value == value } ?: throw IllegalArgumentException("unknown TimingFunction value: $value")
    }
  }

  /** A layer's timed effect; no code reads its fields, so it is kept as the web app sends it and written back the same. */
  class TimedEffect @JsonCreator(mode = JsonCreator.Mode.DELEGATING) constructor(@get:JsonValue val fields: Map<String, Any?>)
}
