/*
 * Holds one ColorBlitter, exposed read-only as the renderer property.
 */
package app.render

class RendererHost(val renderer: ColorBlitter)
