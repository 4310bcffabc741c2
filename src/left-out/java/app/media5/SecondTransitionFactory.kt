/*
 * Returns only the outgoing transition it is given, ignoring the scene and its times, so a built
 * timeline lists transitions.
 */
package app.media5

import app.scene.ComposableScene
import app.scene.Transition
import functions.SceneItemFactory

class SecondTransitionFactory :
    SceneItemFactory<ComposableScene, Long,  Long, Transition?, Transition?, Transition?> {
    override fun create(item: ComposableScene, startUs: Long, endUs: Long, transitionIn: Transition?, transitionOut: Transition?): Transition? = transitionOut

}
