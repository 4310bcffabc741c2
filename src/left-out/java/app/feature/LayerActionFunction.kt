/*
 * Groups four unrelated conversions behind one function type, chosen by kind and with input cast
 * per branch. Kind 0 builds SceneData from a scene and its layers, kind 1 delegates to w2_2.a,
 * kind 2 builds a rasterized scene proto, and any other kind delegates to
 * AddToSubscriptionGroupStep.a.
 */
package app.feature

import android.graphics.Color
import layers.ColorLayer
import layers.SceneData
import layers.SceneInfo
import layers.SceneWithSprites
import com.braze.storage.w2_2
import com.braze.ui.actions.brazeactions.steps.AddToSubscriptionGroupStep
import com.braze.BrazeUser
import com.lorretor.crossplatform.dto.LocalVideoCompositionProto

class LayerActionFunction(val input: Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val sceneInfo = input as SceneInfo
                // The list is modified in place, so the caller's list loses the matched layer too.
                val layerInfos = value as MutableList<Any?>
                // Remove the static colour layer that fills the whole scene; its colour becomes the background.
                val colorLayer = layerInfos.filterIsInstance<ColorLayer>().find { layer ->
                    layer.boundingBox.run {
                        // The comparisons are exact, so a layer at 1920.0 matches a 1920 scene,
                        // but 1919.99 does not. find removes only the first match, and any further
                        // full-scene colour layers stay in the list.
                        width == sceneInfo.width
                                && height == sceneInfo.height
                                && top == 0.0
                                && left == 0.0
                                && layer.animationsInfo.tracks == null
                    }
                }?.also { layerInfos.remove(it) }

                // With no matching layer, the background is Color.TRANSPARENT.
                return SceneData(
                    width = sceneInfo.width,
                    height = sceneInfo.height,
                    layers = layerInfos,
                    backgroundColour = colorLayer?.color ?: Color.TRANSPARENT,
                    length = sceneInfo.durationUs,
                    sceneTransitionIn = sceneInfo.transitionOut,
                    globalTransitionIn = sceneInfo.globalTransitionIn,
                    globalTransitionOut = sceneInfo.globalTransitionOut
                )
            }

            1 -> return w2_2.a(input as w2_2, value as String)
            2 -> {
                val sceneWithSprites = input as SceneWithSprites
                val imageUrlToBase64 = value as List<Pair<String, String>>
                // The scene and the list of string pairs are passed unchanged to the
                // RasterizedScene factory.
                return LocalVideoCompositionProto.RasterizedScene.Companion.invoke(
                    sceneWithSprites.scene,
                    imageUrlToBase64
                )
            }

            else -> return AddToSubscriptionGroupStep.a(input as String, value as BrazeUser)
        }
    }
}
