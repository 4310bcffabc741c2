/*
 * One texture-to-texture effect step, with a per-time update and resource release.
 */
package app.render

import gl.render.BoundTexture

interface PostEffect {
    fun apply(elementPositioner: ElementPositioner, time: Long, input: BoundTexture): BoundTexture
    fun update(time: Long, elementPositioner: ElementPositioner)
    fun destroy()
}
