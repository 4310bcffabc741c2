/*
 * Turns an error from spritesheet generation into an UNKNOWN error response carrying the
 * throwable's message. Before that, it cancels the sprite export for the given ID through the
 * service's persister.
 */
package localexport

import com.lorretor.crossplatform.dto.LocalVideoCompositionProto
import io.reactivex.functions.Function as MapFunction

class SpritesheetErrorMapper(
   val service: LocalVideoCompositionHostService,
   val spriteId: String
) : MapFunction<Any, Any> {
   override fun apply(t: Any): Any {
      val error = t as Throwable
      service.spritePersister.cancelExport(spriteId)
      // The message may be null and is passed on unchanged.
      val message = error.message
      return LocalVideoCompositionProto.GenerateSpritesheetResponse.GenerateSpritesheetErrorResponse.invoke(
         LocalVideoCompositionProto.GenerateSpritesheetErrorResponseCode.UNKNOWN,
         message
      )
   }
}
