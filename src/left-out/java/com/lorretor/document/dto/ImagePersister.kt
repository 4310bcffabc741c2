/*
 * Persists a free-standing image element as one proto copied from the origin proto. Placement
 * comes from the transform, and the indices come from the PageContext. Media id and version are
 * resolved through the persist strategy, and the crop box is persisted by the image box's own
 * persister against the element's dimensions.
 */
package com.lorretor.document.dto

import com.lorretor.document.dto.DocumentContentAndroid1Proto.BoxProto
import com.lorretor.document.dto.DocumentContentAndroid1Proto.DocumentElementProto
import entity.Element
import entity.ImageContent
import entity.ImageMedia

internal class ImagePersister(
  private val documentTransformer: DocumentTransformer,
  originDto: DocumentElementProto.ImageElementProto
) : SimpleElementPersister<DocumentElementProto.ImageElementProto, ImageContent>(originDto) {

  override fun mergeSingle(
    originDto: DocumentElementProto.ImageElementProto,
    entity: Element<ImageContent>,
    persistStrategy: PersistStrategy,
    context: PageContext
  ): DocumentElementProto.ImageElementProto {
    val image = entity.content

    val media: ImageMedia? = image.media

    val ref = media?.mediaRef

    val transform = entity.transform

    val boxValues = media?.values?.get(ImageMedia.IMAGE_BOX)?.values

    // Unlike the grid cell, a missing box is written as null instead of keeping the origin proto's
    // imageBox.
    val box = if (boxValues != null) boxValues.persist(
        persistStrategy,
        transform.dimensions
    ) as BoxProto else null

    val persistableMedia = persistStrategy.getPersistableMedia(ref)

    // A missing flip leaves cropAndFlipProto null instead of defaulting to not flipped.
    return originDto.copy(
        top = transform.position.y,
        left = transform.position.x,
        height = transform.dimensions.height,
        width = transform.dimensions.width,
        alpha = entity.alpha.value,
        rotation = transform.rotation,
        index = context.elementIndex,
        groupIndex = context.groupIndex,
        origin = entity.origin,
        cropAndFlipProto = image.values.getOrNull(ImageContent.FLIP)?.getFlipPersistValue(),
        filterProto = documentTransformer.createFilterProto(
            image.values.get(ImageContent.FILTER)),
        mediaId = persistableMedia?.id,
        mediaLastModified = persistableMedia?.version,
        backgroundColor = image.backgroundColor,
        imageBox = box)
  }
}
