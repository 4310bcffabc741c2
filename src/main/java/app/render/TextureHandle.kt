/*
 * Wraps a GL texture name so it travels as a typed value.
 */
package app.render

class TextureHandle(val textureId: Int)
