/*
 * Groups the GIF decoder factory that ScenePlayerFactory hands to every ScenePlayer it creates.
 */
package app.video

import app.video.data.GifDecoderFactory

class DecoderFactories(
  val gifDecoderFactory: GifDecoderFactory,
)
