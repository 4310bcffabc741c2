/*
 * Wraps a call to LocalExportHandler.render as a function value that takes a handler and a render
 * spec and returns whatever render produces.
 */
package localexport

import app.providers.LocalExportHandler
import app.providers.RenderSpec

class ExportRenderFunction : (LocalExportHandler, RenderSpec) -> Any? {
  override fun invoke(localExportX: LocalExportHandler, renderSpec: RenderSpec) = localExportX.render(renderSpec)
}
