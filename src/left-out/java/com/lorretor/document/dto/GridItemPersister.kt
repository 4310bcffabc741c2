/*
 * Converts one grid cell's image entity into its proto by copying the origin proto and overwriting
 * the crop box, media id and version, index, flip, background color and filter. The crop box is
 * persisted by the image box's own persister against the grid item's dimensions. The media id and
 * version come from the persist strategy.
 */
package com.lorretor.document.dto

import com.lorretor.document.dto.DocumentContentAndroid1Proto.BoxProto
import com.lorretor.document.dto.DocumentContentAndroid1Proto.DocumentElementContentProto
import entity.Flip
import entity.GridItem
import entity.ImageContent
import entity.ImageMedia

internal class GridItemPersister(
  private val documentTransformer: DocumentTransformer,
  originDto: DocumentElementContentProto.ImageContentProto
) : SimplePersister<DocumentElementContentProto.ImageContentProto, GridItem>(
    originDto
) {
  override fun merge(
    originDto: DocumentElementContentProto.ImageContentProto,
    entity: GridItem,
    persistStrategy: PersistStrategy
  ): DocumentElementContentProto.ImageContentProto {
    val image = entity.values.get(GridItem.IMAGE)

    val media: ImageMedia? = image.media

    val ref = media?.mediaRef

    val boxValues = media?.values?.get(ImageMedia.IMAGE_BOX)?.values

    // When the media or its box is absent, the box falls back to the origin proto's imageBox below
    // instead of being cleared.
    val box = if (boxValues != null)
      boxValues.persist(persistStrategy, entity.transform.dimensions) as BoxProto else null

    // A null ref gives null here, so mediaId and mediaLastModified are written as null in the
    // copy.
    val persistableMedia = persistStrategy.getPersistableMedia(ref)

    // A missing flip is written as NOT_FLIPPED, while ImagePersister leaves cropAndFlipProto null
    // in that case.
    return originDto.copy(
        imageBox = box ?: originDto.imageBox,
        mediaId = persistableMedia?.id,
        mediaLastModified = persistableMedia?.version,
        index = entity.values.get(GridItem.INDEX),
        cropAndFlipProto = (image.values.getOrNull(ImageContent.FLIP) ?: Flip.NOT_FLIPPED)
            .getFlipPersistValue(),
        backgroundColor = image.backgroundColor,
        filterProto = documentTransformer.createFilterProto(image.values.get(ImageContent.FILTER))
    )
  }
}
