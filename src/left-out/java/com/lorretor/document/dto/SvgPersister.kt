/*
 * Persists a vector shape element as one proto copied from the origin. Position, size, alpha,
 * rotation and origin come from the element and its transform, and index and groupIndex come from
 * the PageContext.
 */
package com.lorretor.document.dto

import com.lorretor.document.dto.DocumentContentAndroid1Proto.DocumentElementProto
import entity.Element
import entity.SvgContent

internal class SvgPersister(
  originDto: DocumentElementProto.SvgElementProto
) : SimpleElementPersister<DocumentElementProto.SvgElementProto, SvgContent>(originDto) {

  override fun mergeSingle(
    originDto: DocumentElementProto.SvgElementProto,
    entity: Element<SvgContent>,
    persistStrategy: PersistStrategy,
    context: PageContext
  ): DocumentElementProto.SvgElementProto {
    val transform = entity.transform
    val position = transform.position
    val dimensions = transform.dimensions
    val content = entity.content
    // Aspect ratio and path data are read with get, while metadata uses getOrNull and is written
    // as null when absent.
    return originDto.copy(
        top = position.y,
        left = position.x,
        height = dimensions.height,
        width = dimensions.width,
        alpha = entity.alpha.value,
        rotation = transform.rotation,
        index = context.elementIndex,
        groupIndex = context.groupIndex,
        origin = entity.origin,
        aspectRatio = content.values.get(SvgContent.ASPECT_RATIO),
        pathData = content.values.get(SvgContent.PATH_DATA),
        metadata = content.values.getOrNull(SvgContent.METADATA))
  }
}
