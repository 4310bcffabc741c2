/*
 * Adapts a one-argument Kotlin function to the MapFunction interface. The type code picks which
 * function class to cast to and which result type the output must have. A result of any other type
 * fails the cast with ClassCastException, so the type code must match the function that was passed
 * in.
 */
package localexport

import com.lorretor.crossplatform.dto.HostPermissionsProto
import com.lorretor.crossplatform.dto.LocalVideoCompositionProto
import functions.MapFunction
import app.nve.player.CallbackAction
import reactive.ActionResult
import reactive.ActionStream
import app.feature.LocalVideoExporter
import webview.outdated.WebViewOutdatedChecker
import webview.outdated.WebViewVersionPredicate

class FunctionAdapter2(private val function: (Any) -> Any, private val type: Int) : MapFunction<Any, Any?> {
   override fun apply(t: Any): Any? {
      val response: Any?
      when (type) {
         // Codes 0 to 2 all require a SpritesheetResultMapper, and that mapper's own type decides
         // what it returns.
         0 -> response = (function as SpritesheetResultMapper).invoke(t) as LocalVideoCompositionProto.GenerateSpritesheetResponse
         1 -> response = (function as SpritesheetResultMapper).invoke(t) as HostPermissionsProto.RequestPartialPermissionsMediaSelectionResponse
         2 -> response = (function as SpritesheetResultMapper).invoke(t) as LocalVideoExporter.ExportResult
         3 -> response = (function as CallbackAction).invoke(t) as ActionResult
         4 -> response = (function as WebViewVersionPredicate).invoke(t) as WebViewOutdatedChecker.CheckResult
         else -> response = (function as CallbackAction).invoke(t) as ActionStream
      }
      return response
   }
}
