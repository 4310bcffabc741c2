/*
 * Turns a relative image box into a box proto by handing its four relative clip edges and the
 * given width and height to DtoFactory. The result therefore depends on the element size the
 * caller passes, which the image and grid persisters take from their transform dimensions.
 */
package com.lorretor.document.dto

import com.lorretor.document.dto.DocumentContentAndroid1Proto.BoxProto
import entity.Dimensions
import entity.RelativeImageBox

internal class RelativeImageBoxPersister(
  originDto: BoxProto
) : Persister<BoxProto, RelativeImageBox, BoxProto, Dimensions>(originDto) {

  override fun merge(
    originDto: BoxProto,
    entity: RelativeImageBox,
    persistStrategy: PersistStrategy,
    context: Dimensions
  ): BoxProto =
    DtoFactory.createBoxProtoFromRelative(
        relativeClipLeft = entity.values.get(RelativeImageBox.RELATIVE_CLIP_LEFT),
        relativeClipTop = entity.values.get(RelativeImageBox.RELATIVE_CLIP_TOP),
        relativeClipRight = entity.values.get(RelativeImageBox.RELATIVE_CLIP_RIGHT),
        relativeClipBottom = entity.values.get(RelativeImageBox.RELATIVE_CLIP_BOTTOM),
        width = context.width,
        height = context.height)
}
