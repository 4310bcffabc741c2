/*
 * Creates a ScenePlayer for each scene. The player's transition is nextTransitions, which
 * VideoTimeline reads from the earlier of two overlapping scenes.
 */
package app.video

import app.playback.SceneItemFactory
import app.render.VideoRenderer
import app.scene.ComposableScene
import app.scene.Transition

class ScenePlayerFactory(
  private val program: VideoRenderer,
  private val factory: DecoderFactories,
) : SceneItemFactory<ComposableScene> {
  override fun create(
    scene: ComposableScene,
    startOffset: Long,
    endTime: Long,
    transition: Transition?,
    nextTransitions: Transition?,
  ) = ScenePlayer(
    scene = scene,
    program = program,
    gifDecoderFactory = factory.gifDecoderFactory,
    startOffset = startOffset,
    endTime = endTime,
    transition = nextTransitions
  )
}
