/*
 * Has one constant, naming the segment-id kind of entity reference.
 */
package com.lorretor.document.dto

public enum class EntityRefConfigProtoType {
  SEGMENT_ID,
}
