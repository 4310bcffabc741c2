/*
 * Carries the GIF decoder factory that VideoRenderer asks for file-layer frame rates.
 */
package app.video.render

import app.video.data.GifDecoderFactory

class RenderSpecFactory(val gifDecoderFactory: GifDecoderFactory){

}
