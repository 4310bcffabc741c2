/*
 * Treats a layer as video-masked when its animation loops or any of its alpha masks is a video
 * mask.
 */
package app.scene

fun SceneLayer.isVideoMasked(): Boolean {
    if (rendererInfo.animation.hasLooping()) return true
    return alphaMask.any { it is AlphaMask.ComposableVideoMask }
}
