/*
 * Base persister that merges an entity into the origin proto captured at construction, with a
 * context type chosen per subclass.
 */
package com.lorretor.document.dto

internal abstract class Persister<in DTO, in E, out RDTO, in CONTEXT>(
  private val originDto: DTO
) {
  open fun persist(entity: E, persistStrategy: PersistStrategy, context: CONTEXT): RDTO =
    merge(originDto, entity, persistStrategy, context)

  abstract fun merge(
    originDto: DTO,
    entity: E,
    persistStrategy: PersistStrategy,
    context: CONTEXT
  ): RDTO
}
