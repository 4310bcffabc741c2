/*
 * Nested enum listing three collection update operations: add, remove and set.
 */
package com.lorretor.template.dto

class CollectionUpdate {
  enum class CollectionUpdateOp {
    ADD,
    REMOVE,
    SET;
  }
}
