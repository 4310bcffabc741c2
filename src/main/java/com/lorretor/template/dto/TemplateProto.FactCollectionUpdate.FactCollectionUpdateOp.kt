package com.lorretor.template.dto

/**
 * Holds only the op enum, serialized by name; it has no SET, unlike CollectionUpdateOp.
 */
class FactCollectionUpdate {
  enum class FactCollectionUpdateOp {
    ADD,
    REMOVE;
  }
}
