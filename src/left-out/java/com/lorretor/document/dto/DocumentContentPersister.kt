/*
 * Converts a DocumentEntity back into a document content proto by merging the entity into the
 * original proto it was loaded from.
 */
package com.lorretor.document.dto

import documentmodel.DocumentEntity

class DocumentContentPersister(
  originDto: DocumentContentAndroid1Proto.DocumentContentProto,
) : SimplePersister<DocumentContentAndroid1Proto.DocumentContentProto, DocumentEntity>(originDto) {
  override fun merge(
    originDto: DocumentContentAndroid1Proto.DocumentContentProto,
    entity: DocumentEntity,
    persistStrategy: PersistStrategy,
  ): DocumentContentAndroid1Proto.DocumentContentProto {
    // Only title and pages come from the entity, each page persisted by its own persister with the
    // same strategy; every other field is copied from originDto.
    return DocumentContentAndroid1Proto.DocumentContentProto(
      layout = originDto.layout,
      title = entity.title,
      description = originDto.description,
      keywords = originDto.keywords,
      pages = entity.pages().map { page -> page.persister.persistTo(persistStrategy) },
      doctype = originDto.doctype,
      palette = originDto.palette
    )
  }
}
