/*
 * Describes one layer's placement and timing as one of four closed variants (video, solid color,
 * static and group) that share position, size, rotation, property animations and a transform
 * origin. Because the class is sealed, a when over LayerInfo can cover all four variants without
 * an else branch, and each variant exposes its alpha-mask list through boundingBox.
 */
package layers

import app.video.model.FloatPoint
import app.video.model.LayerTimingInfo
import app.video.model.PropertyAnimation
import app.video.model.TrimInfo
import gl.render.Filter
import app.video.render.BoundingBox

sealed class LayerInfo {

    abstract val top: Double
    abstract val left: Double
    abstract val width: Double
    abstract val height: Double
    abstract val rotation: Double
    /**
     * Every variant implements this by returning its own alphaMaskVideo list, so code holding only
     * a LayerInfo reaches the masks under this name.
     */
    abstract val boundingBox: List<AlphaMaskVideo>
    abstract val propertyAnimations: List<PropertyAnimation>
    abstract val transformOrigin: FloatPoint

    /**
     * Nested here only for scoping; it does not extend LayerInfo, so it is not one of the sealed
     * variants a when must cover.
     */
    data class Offset(val x: Double, val y: Double)

    data class VideoLayerInfo(
        override val top: Double,
        override val left: Double,
        override val width: Double,
        override val height: Double,
        override val rotation: Double,
        val opacity: Double,
        override val propertyAnimations: ArrayList<PropertyAnimation>,
        override val transformOrigin: FloatPoint,
        val layerTimingInfo: LayerTimingInfo,
        val flipX: Boolean,
        val flipY: Boolean,
        val id: String,
        val imageBox: BoundingBox,
        val maskOffset: Offset?,
        val filter: Filter,
        val trim: TrimInfo?,
        val volume: Double,
        val recoloring: Map<String, String>,
        val playbackRate: Double?,
        val alphaMaskVideo: ArrayList<AlphaMaskVideo>,
    ) : LayerInfo() {
        /**
         * Declared in the body rather than the constructor, so the generated equals, hashCode,
         * copy and componentN functions leave it out; as a plain getter it still follows
         * alphaMaskVideo, including after a copy with new masks.
         */
        override val boundingBox: List<AlphaMaskVideo>
            get() = alphaMaskVideo
    }

    /**
     * Unlike the other three variants, this one takes read-only List types for its animations and
     * masks, so the add and remove methods are not available through these properties.
     */
    data class ColorLayerInfo(
        override val top: Double,
        override val left: Double,
        override val width: Double,
        override val height: Double,
        override val rotation: Double,
        val opacity: Double,
        override val propertyAnimations: List<PropertyAnimation>,
        override val transformOrigin: FloatPoint,
        val layerTimingInfo: LayerTimingInfo,
        val color: String,
        val alphaMaskVideo: List<AlphaMaskVideo>
    ) : LayerInfo() {
        override val boundingBox: List<AlphaMaskVideo>
            get() = alphaMaskVideo
    }

    /**
     * Here offset is required, while contentBox and maskOffset may be null; a null is stored as
     * given, with no default put in its place.
     */
    data class StaticLayerInfo(
        override val top: Double,
        override val left: Double,
        override val width: Double,
        override val height: Double,
        override val rotation: Double,
        val opacity: Double,
        override val propertyAnimations: ArrayList<PropertyAnimation>,
        override val transformOrigin: FloatPoint,
        val layerTimingInfo: LayerTimingInfo,
        val offset: Offset,
        val contentBox: BoundingBox?,
        val maskOffset: Offset?,
        val alphaMaskVideo: ArrayList<AlphaMaskVideo>,
    ) : LayerInfo() {
        override val boundingBox: List<AlphaMaskVideo>
            get() = alphaMaskVideo
    }

    /**
     * As a data class, equals and hashCode compare the layers list element by element, so two
     * groups with equal children in the same order count as equal even when the lists are
     * different objects.
     */
    data class GroupLayerInfo(
        override val top: Double,
        override val left: Double,
        override val width: Double,
        override val height: Double,
        override val rotation: Double,
        val opacity: Double,
        override val propertyAnimations: ArrayList<PropertyAnimation>,
        override val transformOrigin: FloatPoint,
        val layerTimingInfo: LayerTimingInfo,
        val layers: ArrayList<Layer>,
        val maskOffset: Offset?,
        val alphaMaskVideo: ArrayList<AlphaMaskVideo>,
    ) : LayerInfo() {
        override val boundingBox: List<AlphaMaskVideo>
            get() = alphaMaskVideo
    }
}
