/*
 * Turns an element entity back into its graphic proto: mergeSingle takes the stored proto and
 * overwrites its geometry, appearance, media reference and index fields from the entity and the
 * page context. Every field it does not name keeps the value it had in originDto.
 */
package com.lorretor.document.dto

import com.lorretor.media.model.RemoteMediaRef
import model.ElementEntity
import model.Graphic

class GraphicPersister(
  originDto: DocumentContentAndroid1Proto.DocumentElementProto.GraphicElementProto) :
    SimpleElementPersister<DocumentContentAndroid1Proto.DocumentElementProto.GraphicElementProto,
        Graphic>(originDto) {
  override fun mergeSingle(
      originDto: DocumentContentAndroid1Proto.DocumentElementProto.GraphicElementProto,
      entity: ElementEntity<Graphic>,
      persistStrategy: PersistStrategy,
      context: PageContext
  ): DocumentContentAndroid1Proto.DocumentElementProto.GraphicElementProto {
    // Location y becomes positionTop and x becomes positionLeft, so a graphic at x=10, y=20 is
    // saved with positionTop=20 and positionLeft=10.
    val placement = entity.placement()
    val location = placement.location()
    val size = placement.size()
    val element = entity.element()
    val mediaRef: RemoteMediaRef = element.properties.get(Graphic.MEDIA_REF)

    // When the element has no flip, the safe call leaves flipDirection null.
    return originDto.copy(
        positionTop = location.y,
        positionLeft = location.x,
        sizeWidth = size.width,
        sizeHeight = size.height,
        rotation = placement.rotation(),
        opacity = entity.opacity().value(),
        flipDirection = element.flip?.getFlipPersistValue(),
        elementOrigin = entity.origin(),
        mediaUrl = mediaRef.id,
        mediaVersion = mediaRef.version,
        elementIndex = context.elementIndex,
        groupIndex = context.groupIndex,
        correspondingGraphicIds = element.properties.get(Graphic.CORRESPONDING_GRAPHIC_IDS))
  }
}
