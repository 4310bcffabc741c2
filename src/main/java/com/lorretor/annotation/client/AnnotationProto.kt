/*
 * A Jackson-mapped holder for a list of annotations and an optional continuation string, stored
 * under the JSON keys "A" and "B".
 */
package com.lorretor.annotation.client

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class AnnotationProto {
  /**
   * With this annotation, copy takes the private constructor's visibility, so outside code cannot
   * call copy directly.
   */
  @ConsistentCopyVisibility
  data class AnnotationData private constructor(
    @get:JsonProperty("A")
    val annotations: List<Any>,

    @get:JsonProperty("B")
    val continuation: String?
  ){
    /**
     * Public route to copy; any argument left out keeps its current value.
     */
    fun copySafe(
      
        annotations            : List<Any> = this.annotations,
      
        continuation            : String? = this.continuation
    ) : AnnotationData =

          copy(
        annotations = annotations,
        
            
          continuation = continuation)
    

    companion object {
        operator fun invoke(
            annotations: List<Any> = emptyList(),
            continuation: String? = null
        ): AnnotationData = AnnotationData(annotations, continuation)

        // A missing or null "A" becomes an empty list, so annotations is never null; "B" stays
        // null when absent.
        @JsonCreator @JvmStatic fun fromJson(
            @JsonProperty("A") annotations: List<Any>?,
        @JsonProperty("B") continuation: String?
        ) = AnnotationData(
            annotations?: emptyList(),
            continuation)
    }
  }
}
