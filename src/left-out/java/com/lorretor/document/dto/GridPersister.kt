/*
 * Persists a grid element as a single proto whose gridItems hold the persisted cells. Items with
 * neither media nor background color are dropped before persisting. Items whose resulting proto
 * has neither mediaId nor backgroundColor are dropped after, which removes cells whose media the
 * strategy resolved to null. With skipPersistIfEmpty set, a grid left with no cells produces no
 * proto at all.
 */
package com.lorretor.document.dto

import com.lorretor.document.dto.DocumentContentAndroid1Proto.DocumentElementContentProto.ImageContentProto
import com.lorretor.document.dto.DocumentContentAndroid1Proto.DocumentElementProto.GridElementProto
import entity.Element
import entity.GridContent
import entity.GridItem

internal class GridPersister(
  originDto: GridElementProto,
  private val skipPersistIfEmpty: Boolean
) : ElementPersister<GridElementProto, GridContent>(
    originDto
) {
  override fun merge(
    originDto: GridElementProto,
    entity: Element<GridContent>,
    persistStrategy: PersistStrategy,
    context: PageContext
  ): List<GridElementProto> {
    // Only items that carry either media or a background color are persisted.
    val gridItems: List<GridItem> = entity.content
        .values
        .get(GridContent.ITEMS)
        .filter {
          val image = it.values.get(GridItem.IMAGE)
          !(image.media == null && image.backgroundColor == null)
        }

    // mapNotNull also discards any item whose persist result is null.
    val mappedGridItems = gridItems.mapNotNull {
      it.values.persist(persistStrategy, Unit) as ImageContentProto?
    }.filter { !(it.backgroundColor == null && it.mediaId == null) }

    if (skipPersistIfEmpty && mappedGridItems.isEmpty()) {
      return emptyList()
    }

    val transform = entity.transform
    val position = transform.position
    val dimensions = transform.dimensions
    // Position, size, alpha and rotation come from the element transform, and index and groupIndex
    // come from the caller's PageContext.
    return listOf(
        originDto.copy(
        top = position.y,
        left = position.x,
        height = dimensions.height,
        width = dimensions.width,
        alpha = entity.alpha.value,
        rotation = transform.rotation,
        index = context.elementIndex,
        groupIndex = context.groupIndex,
        origin = entity.origin,
        gridItems = mappedGridItems))
  }
}
