/*
 * Adapts element persisters that produce exactly one proto to the list-returning ElementPersister
 * contract by wrapping the result of mergeSingle in a one-item list, so subclasses implement
 * mergeSingle only.
 */
package com.lorretor.document.dto

import com.lorretor.document.dto.DocumentContentAndroid1Proto.DocumentElementProto
import entity.Element
import entity.ElementContent

internal abstract class SimpleElementPersister<
    P : DocumentElementProto,
    in E : ElementContent>(
  originDto: P
) : ElementPersister<P, E>(
  originDto
) {
  override fun merge(
    originDto: P,
    entity: Element<E>,
    persistStrategy: PersistStrategy,
    context: PageContext
  ): List<P> {
    return listOf(mergeSingle(originDto, entity, persistStrategy, context))
  }

  abstract fun mergeSingle(
    originDto: P,
    entity: Element<E>,
    persistStrategy: PersistStrategy,
    context: PageContext
  ): P
}
