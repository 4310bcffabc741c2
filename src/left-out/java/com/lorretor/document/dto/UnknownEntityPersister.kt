/*
 * Persists a document element of unknown kind by returning the original proto unchanged from
 * mergeSingle, so the entity, persist strategy and page context never alter it.
 */
package com.lorretor.document.dto

import com.lorretor.document.dto.DocumentContentAndroid1Proto.DocumentElementProto
import pb.Entity
import pb.UnknownEntity

internal class UnknownEntityPersister(originDto: DocumentElementProto) :
  SimpleElementPersister<DocumentElementProto, UnknownEntity>(originDto) {

  override fun mergeSingle(
    originDto: DocumentElementProto,
    entity: Entity<UnknownEntity>,
    persistStrategy: PersistStrategy,
    context: PageContext
  ): DocumentElementProto {
    return originDto
  }
}
