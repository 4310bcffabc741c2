/*
 * Names the four operation kinds, retain, update, insert and delete, for body and page lists.
 */
package com.lorretor.document.dto

sealed class DocumentContentWeb2DeltaProto {
  sealed class BodyListOpProto {
    enum class Type {
      RETAIN, UPDATE, INSERT, DELETE
    }
  }

  sealed class PageListOpProto {
    enum class Type {
      RETAIN, UPDATE, INSERT, DELETE
    }
  }
}
