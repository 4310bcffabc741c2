/*
 * Two-argument function whose type field is fixed at 0. Each call therefore casts its arguments to
 * a LocalExportHandler and a RenderSpec and returns the handler's render result.
 */
package localexport

import audio.AudioCurves
import app.providers.LocalExportHandler
import app.providers.RenderSpec

class LocalExportRenderFunction : (Any?, Any?) -> Any? {
   private val type: Int = 0

   override fun invoke(first: Any?, second: Any?): Any? {
      when (type) {
         0 -> {
            val handler = first as LocalExportHandler
            val renderSpec = second as RenderSpec
            return handler.render(renderSpec)
         }
         else -> {
            val position = first as Float
            val level = second as Float
            return (1 - AudioCurves.curve(position)) * level
         }
      }
   }
}
