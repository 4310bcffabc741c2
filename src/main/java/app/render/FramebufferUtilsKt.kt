package app.render

import common.model.Size
import gl.render.Framebuffer

/**
 * Without a filter graph the base is returned unchanged, null included.
 */
fun ensureFramebuffer(fboSize: Size, isFilterGraph: Boolean, base: Framebuffer? = null): Framebuffer? {
    if (!isFilterGraph) return base

    val targetHeight = fboSize.height
    val targetWidth = fboSize.width

    if (base == null) {
        return Framebuffer.FramebufferFactory.create(targetWidth, targetHeight)
    }

    // Reused only when width and height both match the requested size.
    if (base.texture.width == targetWidth && base.texture.height == targetHeight) {
        return base
    }

    // Size changed: drop the old framebuffer and allocate one at the new size.
    base.delete()
    return Framebuffer.FramebufferFactory.create(targetWidth, targetHeight)
}
