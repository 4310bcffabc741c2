package app.scene

import java.io.Closeable

/**
 * Represents all the data sources for a scene.
 *
 * @property width             resolved width of this scene
 * @property height            resolved height of this scene
 * @property layers            list of the [SceneLayer]s of this scene
 * @property backgroundColor   color with which the current scene is backed
 * @property resultDurationUs  total duration of the scene in microseconds
 * @property globalTransitionIn  transition for the entirety of the scene
 */

data class ComposableScene(
    val width: Double,
    val height: Double,
    val layers: ArrayList<SceneLayer>,
    val backgroundColor: Int,
    /**
     * total duration of the scene in microseconds.
     */
    val resultDurationUs: Long,
    val transitionEnd: Transition?,
    val globalTransitionIn: Transition?,
    val globalTransitionOut: Transition?,
) : Closeable {

    companion object {
        /**
         * Returns every group at any depth, deepest groups first and top-level groups last; a list
         * with no groups gives an empty result.
         */
        fun flattenGroups(list: ArrayList<SceneLayer>): List<SceneLayer.GroupLayer> {
            val layers = list.filterIsInstance<SceneLayer.GroupLayer>()
            return when {
                layers.isNotEmpty() -> {
                    // nested groups are possible, which should be handled as well
                    val flattened = ArrayList<SceneLayer>().apply {
                        layers.forEach { layer -> addAll(layer.layers) }
                    }
                    flattenGroups(flattened) + layers
                }
                else -> layers
            }
        }
    }

    /**
     * Complete flattened list of [SceneLayer] for this scene.
     * Here we flatten all the group to have a single list of [SceneLayer]
     */
    private val flattenLayers: ArrayList<SceneLayer> =
        ArrayList<SceneLayer>().apply {
            // Adds the non-group children of every group, then the top-level layers, so the
            // top-level groups themselves stay in the list.
            flattenGroups(layers).forEach {
                // do not add the group layer, instead extract all children out
                val filtered = it.layers.filter { layer ->
                    layer !is SceneLayer.GroupLayer
                }
                addAll(filtered)
            }
            addAll(layers)
        }

    /**
     * Filtered all the video layers, this will flatten the current layers list
     * and filter out all the video layers.
     */
    val videoLayers = ArrayList(flattenLayers.filterIsInstance<SceneLayer.VideoLayer>())

    /**
     * True when there are no video layers.
     */
    val noVideoTransitions = videoLayers.all { it.videoData.transition == null }

    val hasVideoLayers = videoLayers.isNotEmpty()

    /**
     * Checks top-level layers only; groups still report masked children through their own
     * isMasked.
     */
    val hasRenderableMask = layers.any { it.isMasked }

    /**
     * The video data of each of the current [videoLayers].
     */
    val videoDataList: ArrayList<VideoClip> =
        ArrayList(videoLayers.map { it.videoData })

    /**
     * Children and masks close through their layers' own close(); the flattened lists share those
     * same objects and need no separate close.
     */
    override fun close() {
        layers.forEach { it.close() }
    }
}
