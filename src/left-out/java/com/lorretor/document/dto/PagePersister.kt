/*
 * Builds a new page proto from the page entity, persisting the background and then the other
 * elements into one flat element list. A single PageContext walks across the elements so their
 * protos get consecutive indices.
 */
package com.lorretor.document.dto

import com.lorretor.document.dto.DocumentContentAndroid1Proto.DocumentElementProto
import com.lorretor.document.dto.DocumentContentAndroid1Proto.DocumentPageProto
import com.lorretor.media.dto.MediaProto.MediaRef
import entity.Page

internal class PagePersister(
  originDto: DocumentPageProto
) : SimplePersister<DocumentPageProto, Page>(originDto) {

  override fun merge(
    originDto: DocumentPageProto,
    entity: Page,
    persistStrategy: PersistStrategy
  ): DocumentPageProto {
    val pageContext = PageContext()
    // The background element is persisted before the page's other elements.
    val allElements = listOf(entity.values.get(Page.BACKGROUND)) + entity.values.get(Page.ELEMENTS)

    return DocumentPageProto(
        entity.values.get(Page.WIDTH),
        entity.values.get(Page.HEIGHT),
        entity.values.getOrNull(Page.DURATION),
        allElements.map {
          // After each element the index advances by the number of protos it produced, e.g. a
          // group at index 1 with two children emits three protos, so the next element starts at
          // 4.
          val elementIndex = pageContext.elementIndex
          (it.values.persist(persistStrategy, pageContext) as List<DocumentElementProto>).also { dtos ->
            pageContext.elementIndex = elementIndex + dtos.size
          }
        }.flatten(),
        entity.values.getOrNull(Page.TITLE),
        entity.values.getOrNull(Page.TEMPLATE)?.let { MediaRef(it.id, it.version) })
  }
}
