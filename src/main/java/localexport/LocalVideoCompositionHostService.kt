/*
 * Host side of the cross-platform local video composition service. Its spritesheet processor is
 * built by wrapSingle from a SpritesheetMapper bound to this service. The renderer and sprite
 * persister are public, so helpers holding the service, such as SpritesheetErrorMapper, can reach
 * them.
 */
package localexport

import app.bridge2.BaseCrossplatformService
import app.providers.SceneRasterizerContract as SpritePersister
import capabilities.wrapSingle
import com.lorretor.crossplatform.dto.LocalVideoCompositionHostServiceClientProto
import com.lorretor.crossplatform.dto.LocalVideoCompositionProto
import app.pipeline.Processor

class LocalVideoCompositionHostService(
   options: BaseCrossplatformService.Options,
   val localExportRenderer: LocalExportRenderer,
   val spritePersister: SpritePersister
) : BaseCrossplatformService(options), LocalVideoCompositionHostServiceClientProto.LocalVideoCompositionService {
   override val generateSpritesheet: Processor<LocalVideoCompositionProto.GenerateSpritesheetRequest, LocalVideoCompositionProto.GenerateSpritesheetResponse>
      by wrapSingle(SpritesheetMapper(this, 0))
}
