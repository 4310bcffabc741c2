/*
 * Holds one scene's size, layers, background colour as an Int, optional duration, and optional end
 * and global transitions.
 */
package layers

import app.scene.Transition

internal data class SceneData(
    val width: Double,
    val height: Double,
    val layersData: List<Layer>,
    val backgroundColor: Int,
    val durationUs: Long?,
    val transitionEnd: Transition?,
    val globalTransitionIn: Transition?,
    val globalTransitionOut: Transition?
)
