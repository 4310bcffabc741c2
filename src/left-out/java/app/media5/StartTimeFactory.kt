/*
 * Returns each item's end time, ignoring the scene and transitions, so a built timeline lists the
 * end position of every item.
 */
package app.media5

import app.scene.ComposableScene
import app.scene.Transition
import functions.SceneItemFactory

class StartTimeFactory : SceneItemFactory<ComposableScene, Long,  Long, Transition?, Transition?, Long> {
    override fun create(scene: ComposableScene, startUs: Long,  endUs: Long, transitionIn: Transition?, transitionOut: Transition?): Long = endUs
}
