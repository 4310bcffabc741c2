/*
 * Builds document content protos for boxes, background grids and text, graphic, image and SVG
 * elements, and wraps element protos in their matching persisters. Companion functions need no
 * instance, while the rest are called on a DtoFactory object. Every element proto created here is
 * marked visible, and the background grids are sized around the page from the given height and
 * width.
 */
package com.lorretor.document.dto

import com.lorretor.media.dto.MediaProto
import com.lorretor.media.model.MediaRef
import richtext.RichText

class DtoFactory {
  companion object {
    fun createBoxProto(left: Double, top: Double, width: Double, height: Double) =
      DocumentContentAndroid1Proto.BoxProto(top = top, left = left, width = width, height = height)

    /**
     * Turns a crop given as fractions of the media into an absolute box by scaling the whole media
     * so the cropped span fills width and height. For example, relativeLeft 0.25, relativeRight
     * 0.75 and width 100 give horizontalScale 200 and left -50, so the media is 200 wide and
     * shifted left by 50.
     */
    fun createBoxProtoFromRelative(
      relativeLeft: Double,
      relativeTop: Double,
      relativeRight: Double,
      relativeBottom: Double,
      width: Double,
      height: Double
    ): DocumentContentAndroid1Proto.BoxProto {
      // Equal relative edges make the span zero, and Double division then yields Infinity or NaN
      // instead of throwing.
      val horizontalScale = width / (relativeRight - relativeLeft)
      val verticalScale = height / (relativeBottom - relativeTop)

      return createBoxProto(
          left = -relativeLeft * horizontalScale,
          top = -relativeTop * verticalScale,
          width = horizontalScale,
          height = verticalScale
      )
    }

    /**
     * Placeholder image content for a grid cell with no media; flip value 0 is the persisted form
     * of FlipOrientation.NOT_FLIPPED.
     */
    internal fun createEmptyGridImageDto(index: Int) =
      DocumentContentAndroid1Proto.DocumentElementContentProto.ImageContentProto(
        gridItemIndex = index,
        flipOrientation = NOT_FLIPPED
      )
  }

  private fun createGridEmptyImageDto() =
    DocumentContentAndroid1Proto.GridStructureProto(
      type = DocumentContentAndroid1Proto.GridStructureType.ITEM,
      items = emptyList()
    )

  /**
   * One ROW holding one ITEM leaf gives the grid exactly one cell, the cell that gridItemIndex 0
   * refers to.
   */
  private fun createGridRowWithEmptyImageDto() =
    DocumentContentAndroid1Proto.GridStructureProto(
      type = DocumentContentAndroid1Proto.GridStructureType.ROW,
      items = listOf(createGridEmptyImageDto())
    )

  /**
   * Height comes before width here and in the persister factories, so positional callers must keep
   * that order. The grid overhangs each edge by 12, so a page 800 wide gives left -12 and width
   * 824, ending at 812.
   */
  fun createBackgroundGridWithEmptyImageDto(
    height: Double,
    width: Double,
  ): DocumentContentAndroid1Proto.DocumentElementProto.GridElementProto =
    DocumentContentAndroid1Proto.DocumentElementProto.GridElementProto(
        left = -12.0,
        top = -12.0,
        width = width + 24.0,
        height = height + 24.0,
        visible = true,
        spacing = 10.0,
        grid = listOf(createGridRowWithEmptyImageDto())
    )

  /**
   * Uses the same overhanging single-cell layout as the empty variant, but with spacing 12 and a
   * grid item that fills cell 0 with the media, storing mediaRef.version as the timestamp and
   * mediaBounds as the crop.
   */
  fun createBackgroundGridWithImageDto(
    height: Double,
    width: Double,
    mediaBounds: DocumentContentAndroid1Proto.BoxProto,
    mediaRef: MediaRef,
  ): DocumentContentAndroid1Proto.DocumentElementProto.GridElementProto {
    return DocumentContentAndroid1Proto.DocumentElementProto.GridElementProto(
        left = -12.0,
        top = -12.0,
        width = width + 24.0,
        height = height + 24.0,
        visible = true,
        spacing = 12.0,
        grid = listOf(createGridRowWithEmptyImageDto()),
        gridItems =
            listOf(
                DocumentContentAndroid1Proto.DocumentElementContentProto.ImageContentProto(
                    gridItemIndex = 0,
                    mediaId = mediaRef.id,
                    mediaTimestamp = mediaRef.version,
                    crop = mediaBounds,
                    flipOrientation = NOT_FLIPPED,
                    visible = true
                )
            )
    )
  }

  fun createTextPersister(
    documentTransformer: DocumentTransformer,
    left: Double,
    top: Double,
    height: Double,
    width: Double,
    richText: RichText,
    textWrapping: List<Int>,
  ): TextPersister {
    // The transformer converts the rich text and the wrapping list, and the same transformer
    // instance is then passed on to the TextPersister.
    val textProto = documentTransformer.createTextProto(richText)
    val flowProto = documentTransformer.createTextFlow(textWrapping)

    val proto =
        DocumentContentAndroid1Proto.DocumentElementProto.TextElementProto(
            top = top,
            left = left,
            width = width,
            height = height,
            visible = true,
            text = textProto,
            textFlow = flowProto
        )

    return TextPersister(proto, documentTransformer)
  }

  fun createGraphicPersister(
    mediaId: String,
    layer: Int,
    left: Double,
    top: Double,
    height: Double,
    width: Double,
    metaData: MediaProto.SpritesheetMetadata,
    fillColors: List<Any>,
  ): GraphicPersister {
    // fillColors are stored unchanged as the element's parts.
    val proto =
        DocumentContentAndroid1Proto.DocumentElementProto.GraphicElementProto(
            top = top,
            left = left,
            width = width,
            height = height,
            visible = true,
            mediaId = mediaId,
            layer = layer,
            parts = fillColors,
            spriteSheetMetadata = metaData
        )
    return GraphicPersister(proto)
  }

  fun createImagePersister(
    documentTransformer: DocumentTransformer,
    mediaId: String,
    layer: Int,
    left: Double,
    top: Double,
    height: Double,
    width: Double,
  ): ImagePersister {
    // Images created here are never background images, because isBackground is fixed to false.
    val proto =
        DocumentContentAndroid1Proto.DocumentElementProto.ImageElementProto(
            top = top,
            left = left,
            width = width,
            height = height,
            visible = true,
            mediaId = mediaId,
            layer = layer,
            isBackground = false
        )
    return ImagePersister(documentTransformer, proto)
  }

  fun createSvgPersister(
    mediaId: String,
    layer: Int,
    left: Double,
    top: Double,
    height: Double,
    width: Double,
  ): SvgPersister {
    // New SVG elements start with a horizontal scale of 1.0.
    val proto =
        DocumentContentAndroid1Proto.DocumentElementProto.SvgElementProto(
            top = top,
            left = left,
            width = width,
            height = height,
            visible = true,
            mediaId = mediaId,
            layer = layer,
            scaleX = 1.0
        )
    return SvgPersister(proto)
  }
}
