/*
 * Adapts persisters that need no context and return the same proto type, dropping the Unit context
 * before calling the three-argument merge.
 */
package com.lorretor.document.dto

internal abstract class SimplePersister<DTO, in E>(
  originDto: DTO
) : Persister<DTO, E, DTO, Unit>(originDto) {

  override fun merge(
    originDto: DTO,
    entity: E,
    persistStrategy: PersistStrategy,
    context: Unit
  ): DTO =
    merge(originDto, entity, persistStrategy)

  abstract fun merge(
    originDto: DTO,
    entity: E,
    persistStrategy: PersistStrategy
  ): DTO
}
