package localexport

import app.bridge2.BaseCrossplatformService
import bridge.wrapFunction1
import com.lorretor.crossplatform.dto.LocalVideoCompositionHostServiceClientProto
import com.lorretor.crossplatform.dto.LocalVideoCompositionProto
import app.pipeline.Processor
import providers.SpritePersister

/**
 * Exposes spritesheet generation to the cross-platform bridge; the renderer and sprite persister
 * are public so mappers can reach them.
 */
class LocalVideoCompositionHostService(
   options: BaseCrossplatformService.Options,
   val localExportRenderer: LocalExportHandler2,
   val spritePersister: SpritePersister
) : BaseCrossplatformService(options), LocalVideoCompositionHostServiceClientProto.LocalVideoCompositionService {
   /**
    * The bridge wrapper routes each request through SpritesheetMapper with this service and type
    * 0.
    */
   override val generateSpritesheet: Processor<LocalVideoCompositionProto.GenerateSpritesheetRequest, LocalVideoCompositionProto.GenerateSpritesheetResponse>
      by wrapFunction1(SpritesheetMapper(this, 0))
}
