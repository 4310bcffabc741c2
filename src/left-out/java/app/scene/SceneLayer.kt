/*
 * Models each resolved scene layer as one of five closeable variants: video, static bitmap, group,
 * Lottie and file. Each variant carries alpha masks and renderer info. Each reports isMasked as
 * true when its animation differs from AnimationSet.EMPTY, and a group also does so when any child
 * is masked. Closing a layer closes its masks and any media it holds, and closing a group closes
 * its children recursively.
 */
package app.scene

import android.graphics.Bitmap
import app.animation.AnimationSet
import com.airbnb.lottie.LottieComposition
import common.model.Size
import java.io.Closeable

/**
 * Wrapper for a resolved scene layer, this sealed class has all the required
 * information to render a layer.
 */
sealed class SceneLayer : Closeable {
    abstract val alphaMask: List<AlphaMask>
    abstract val rendererInfo: RendererInfo
    abstract val isMasked: Boolean


    class VideoLayer(
        val videoData: VideoClip,
        // video input resolution
        val videoInputResolution: Size,
        // resolution from design file
        val designResolution: Size,
        override val alphaMask: ArrayList<AlphaMask>,
        override val rendererInfo: RendererInfo,
        val trimmed: Boolean,
    ) : SceneLayer() {
        override fun close() {
            videoData.close()
            alphaMask.forEach { it.close() }
        }

        override val isMasked: Boolean
            get() = rendererInfo.animation != AnimationSet.EMPTY
    }

    data class ComposableStaticLayer(
        val bitmap: Bitmap?,
        override val alphaMask: List<AlphaMask>,
        override val rendererInfo: RendererInfo,
    ) : SceneLayer() {
        override fun close() {
            alphaMask.forEach { it.close() }
            // The bitmap is nullable, so with no bitmap only the masks are released.
            bitmap?.recycle()
        }

        override val isMasked: Boolean
            get() = rendererInfo.animation != AnimationSet.EMPTY
    }


    class GroupLayer(
        val layers: ArrayList<SceneLayer>,
        override val alphaMask: ArrayList<AlphaMask>,
        override val rendererInfo: RendererInfo,
        val groupSize: Size,
    ) : SceneLayer() {
        override fun close() {
            layers.forEach { it.close() }
            alphaMask.forEach { it.close() }
        }

        override val isMasked: Boolean
            get() {
                // A group with no animation of its own is masked only if some child reports
                // isMasked, which recurses through nested groups.
                if (rendererInfo.animation == AnimationSet.EMPTY) {
                    return layers.any { it.isMasked }
                }
                return true
            }
    }

    class LottieLayer(
        val composition: LottieComposition,
        override val rendererInfo: RendererInfo,
        override val alphaMask: ArrayList<AlphaMask>,
    ) : SceneLayer() {
        /**
         * Unlike the other variants, this value is computed once at construction rather than on
         * every read.
         */
        override val isMasked = rendererInfo.animation != AnimationSet.EMPTY

        override fun close() {
            alphaMask.forEach { it.close() }
        }
    }

    class FileLayer(
        val path: String,
        override val rendererInfo: RendererInfo,
        override val alphaMask: ArrayList<AlphaMask>,
    ) : SceneLayer() {
        /**
         * Only the masks are closed, because the path is a plain string and holds nothing to
         * release.
         */
        override fun close() {
            alphaMask.forEach { it.close() }
        }

        override val isMasked: Boolean
            get() = rendererInfo.animation != AnimationSet.EMPTY
    }


}
