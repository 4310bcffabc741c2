/*
 * Lays scenes out on a microsecond timeline and emits caller-built items one scene late: appending
 * a scene produces the items for the scene appended before it, so a final null append is needed to
 * flush the last one. The builder keeps every appended scene and a cursor. Consecutive scenes
 * overlap by the length of the transition between them. A first scene with an intro transition, or
 * a last scene with an outro, gets an extra empty item covering that transition.
 */
package app.media5

import app.scene.ComposableScene
import app.scene.Transition
import functions.DecoderFactoryFunction
import functions.SceneItemFactory
import kotlin.math.min

class TimelineBuilder<T>(private val createItem: SceneItemFactory<ComposableScene,Long,Long, Transition?,Transition?, T>, private val createEmptyItem: DecoderFactoryFunction<Long, Long, Transition?, T>) {
    private val scenes = ArrayList<ComposableScene?>()
    private var cursorUs: Long = 0


    fun appendScene(nextScene: ComposableScene?): List<T> {
        // prevPrev is the most recently appended scene and prev is the one before it; both are
        // read before nextScene is added.
        val prev = scenes.getOrNull(scenes.size-2)
        val prevPrev = scenes.getOrNull(scenes.size-1)
        scenes.add(nextScene)

        val prevScene = prevPrev
        if(prevScene == null){
            return listOf()
        }else{
            val prevDuration = prevScene.resultDurationUs
            val result = ArrayList<T>()

            val sideTransition = TransitionUtils.transitionBetween(prevScene, nextScene)
            val prevEndTransition = if(prev != null) TransitionUtils.transitionBetween(prev, prevScene) else null
            val prevStartTransition = if(prev == null){
                prevScene.globalTransitionIn
            }else{
                null
            }
            val trIn = if(nextScene == null){
                prevScene.globalTransitionOut
            }else{
                prevScene.transitionEnd
            }
            if(prevStartTransition!=null){
                val trInDuration = min(prevStartTransition.durationUs(), prevDuration/2)
                result.add(createEmptyItem(cursorUs, cursorUs + trInDuration, prevStartTransition))
            }
            val prevEnd = cursorUs + prevDuration
            val prevItem = createItem.create(prevScene,cursorUs, prevEnd, prevEndTransition ?: prevStartTransition, sideTransition ?: trIn)
            result.add(prevItem)
            if(sideTransition == null && trIn != null){
                val trOutDuration = min(trIn.durationUs(), prevDuration/2)
                result.add(createEmptyItem(prevEnd - trOutDuration, prevEnd, null))
            }
            // Example: scene A of 4 s, ending with a 1 s transition into scene B of 3 s, is placed
            // at 0 to 4 s and moves the cursor to 3 s, so B starts where the overlap begins.
            cursorUs = prevEnd- (sideTransition?.durationUs() ?: 0L)
            return result
        }
    }
}
