/*
 * Holds a scene's size, layers, overlay layer infos, global audio tracks, a required duration in
 * microseconds, an optional sprite map and optional transitions.
 */
package layers

import app.scene.Transition
import app.video.model.AudioInfo

data class SceneInfo(
    val width: Double,
    val height: Double,
    val layers: ArrayList<Layer>,
    val layersOverlay: List<LayerInfo>,
    val globalAudioTracks: List<AudioInfo>,
    val durationUs: Long,
    val spriteMap: SpriteMap?,
    val globalTransitionIn: Transition?,
    val globalTransitionOut: Transition?,
    val transitionOut: Transition?
)
