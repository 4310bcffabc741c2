package com.lorretor.crossplatform.common.plugin

/**
 * Combined function whose behaviour is selected by [caseId].
 */
class CollectionMapper(private val caseId: Int) : (Any) -> Any {
  override fun invoke(p1: Any): Any {
    return when (caseId) {
      // Case 0 wraps a Map; every other caseId expects a List and fails with a cast error
      // otherwise.
      0 -> ResultPayload.MapPayload(p1 as Map<*, *>)
      else -> kotlin.collections.q_2.l(p1 as List<*>)
    }
  }
}
