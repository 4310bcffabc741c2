/*
 * Holds one ColorBlitter in a read-only property.
 */
package app.render

class RendererHolder(val renderer: ColorBlitter)
