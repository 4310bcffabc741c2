/*
 * Pairs a scene file layer with the setter receiving its GIF frames.
 */
package app.video

import app.scene.SceneLayer

data class DecodableGifLayer internal constructor(
    val element: SceneLayer.FileLayer,
    val setCurrentGifFrame: GifFrameSetter,
)
