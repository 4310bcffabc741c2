/*
 * Wraps a table transform list that Jackson reads and writes under the JSON key A. Instances are
 * built through invoke, fromJson or copySafe, and each of them passes the list to the private
 * constructor.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class DocumentContentDataTransformProto {
public data class DataTableTransformConfigProto private constructor(
  @get:JsonProperty("A")
  public val transforms: List<Any>
) {
  public fun copySafe(transforms: List<Any> = this.transforms): DataTableTransformConfigProto =
      copy(transforms)

  public companion object {
    public operator fun invoke(transforms: List<Any> = emptyList()): DataTableTransformConfigProto =
        DataTableTransformConfigProto(transforms)

    // Maps a missing or null A to an empty list.
    @JsonCreator
    @JvmStatic
    public fun fromJson(@JsonProperty("A") transforms: List<Any>?): DataTableTransformConfigProto =
        DataTableTransformConfigProto(transforms ?: emptyList())
  }
}
}
