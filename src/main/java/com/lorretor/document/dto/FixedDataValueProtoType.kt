/*
 * Declares a closed set of thirteen constants, whose ordinals follow the listed order.
 */
package com.lorretor.document.dto

enum class FixedDataValueProtoType {
  STRING,
  BOOLEAN,
  DOUBLE,
  INT32,
  LIST,
  DICT,
  REF,
  ENTITY_REF,
  FILL,
  STROKE,
  TEXT2,
  TEXT_ATTRIBUTES,
  ELEMENT,
}
