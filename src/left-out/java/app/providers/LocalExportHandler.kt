package app.providers

import ut.n_2

/**
 * cancel takes no argument, so it applies to the handler as a whole.
 */
interface LocalExportHandler {

  fun renderPreview(renderSpec: RenderSpec): n_2

  fun render(renderSpec: RenderSpec): n_2
  fun cancel()
}
