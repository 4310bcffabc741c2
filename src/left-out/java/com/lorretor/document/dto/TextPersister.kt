/*
 * Persists a text element as one proto, copying placement from its transform and indices from the
 * PageContext. The text and its styles are combined into a StyledText, which DocumentTransformer
 * turns into the node list. The same transformer converts the flow value separately.
 */
package com.lorretor.document.dto

import com.lorretor.document.dto.DocumentContentAndroid1Proto.DocumentElementProto
import entity.Element
import entity.TextContent
import text.StyledText

internal class TextPersister(
  originDto: DocumentElementProto.TextElementProto,
  private val documentTransformer: DocumentTransformer
) : SimpleElementPersister<DocumentElementProto.TextElementProto, TextContent>(originDto) {

  override fun mergeSingle(
    originDto: DocumentElementProto.TextElementProto,
    entity: Element<TextContent>,
    persistStrategy: PersistStrategy,
    context: PageContext
  ): DocumentElementProto.TextElementProto {
    val transform = entity.transform
    val position = transform.position
    val dimensions = transform.dimensions
    val content = entity.content
    // Unlike the image persisters, this method never consults the persist strategy.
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
        nodeList = documentTransformer.createTextProto(
            StyledText(content.values.get(TextContent.TEXT),
                content.values.get(TextContent.STYLES))),
        flow = documentTransformer.createTextFlow(
            content.values.get(TextContent.FLOW)))
  }
}
