/*
 * Wraps the handler's export call as a two-argument function and returns whatever export returns.
 */
package localexport

import app.providers.LocalExportHandler
import app.providers.RenderSpec

class RenderSpecExporter : Function2<LocalExportHandler, RenderSpec, Any?> {

  override fun invoke(localExportHandler: LocalExportHandler, renderSpec: RenderSpec): Any? = localExportHandler.export(renderSpec)

}
