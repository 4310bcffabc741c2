/*
 * Flattens a group into a list that starts with the group's own proto and continues with the
 * protos of each child in order. Children are persisted with a copied context whose groupIndex is
 * the group's element index, so the page's own context is not changed here.
 */
package com.lorretor.document.dto

import com.lorretor.document.dto.DocumentContentAndroid1Proto.DocumentElementProto
import entity.Element
import entity.GroupContent

internal class GroupPersister(
  originDto: DocumentElementProto.GroupElementProto
) : ElementPersister<DocumentElementProto.GroupElementProto, GroupContent>(originDto) {

  override fun merge(
    originDto: DocumentElementProto.GroupElementProto,
    entity: Element<GroupContent>,
    persistStrategy: PersistStrategy,
    context: PageContext
  ): List<DocumentElementProto> {
    return mutableListOf<DocumentElementProto>().apply {
      val elementIndex = context.elementIndex
      val groupStartIndex = elementIndex + 1
      // groupIndices covers the child slots, e.g. a group at index 4 with 3 children gets [5, 7].
      val groupEndIndex = elementIndex + entity.content.values.get(GroupContent.CHILDREN).size
      val transform = entity.transform
      add(
          originDto.copy(
          top = transform.position.y,
          left = transform.position.x,
          height = transform.dimensions.height,
          width = transform.dimensions.width,
          alpha = entity.alpha.value,
          rotation = transform.rotation,
          index = elementIndex,
          origin = entity.origin,
          groupIndices = listOf(groupStartIndex, groupEndIndex)))
      val childrenContext = context.withGroupIndex(elementIndex)
      entity.content.values.get(GroupContent.CHILDREN).forEach {
        // Incrementing before each child gives the first child the index elementIndex + 1,
        // matching groupStartIndex.
        childrenContext.elementIndex++
        addAll(it.values.persist(persistStrategy, childrenContext) as List<DocumentElementProto>)
      }
    }
  }
}
