package com.lorretor.crossplatform.home.dto

/**
 * How a document type spec is given.
 **/
enum class `DocumentNavigationProto$Web2DoctypeSpecProto$Type` {
  /**
   * The document type spec is referenced.
   **/
  REFERENCE,

  /**
   * The document type spec is defined inline.
   **/
  INLINE
}
