/*
 * Holds the lesson editor's UI state as an immutable value that Jackson writes and reads under the
 * short keys "A", "B" and "C". The constructor is private, so code builds an instance through
 * invoke, and deserialization builds one through fromJson. Changes go through copySafe, which
 * returns a new instance and leaves the original as it was.
 */
package com.lorretor.design.frontend.ui.editor.publish.lesson.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class LessonUiStateProto {

  @ConsistentCopyVisibility
  data class LessonUiState private constructor(

    @get:JsonProperty(value = "A")
    public val containingSequencedFolderId: String,

    @get:JsonProperty(value = "B")
    public val containingSequencedFolderHasEditAccess: Boolean,

    @get:JsonProperty(value = "C")
    public val activityId: String
  ) {

    public fun copySafe(
      containingSequencedFolderId: String = this.containingSequencedFolderId,
      containingSequencedFolderHasEditAccess: Boolean = this.containingSequencedFolderHasEditAccess,
      activityId: String = this.activityId
    ): LessonUiState = copy(containingSequencedFolderId, containingSequencedFolderHasEditAccess, activityId)

    public companion object {
      // @JvmStatic puts a static method on LessonUiState itself, which is where Jackson looks for
      // a @JsonCreator factory. All three keys map to non-null parameters.
      @JvmStatic
      @JsonCreator
      public fun fromJson(
        @JsonProperty(value = "A") containingSequencedFolderId: String,
        @JsonProperty(value = "B") containingSequencedFolderHasEditAccess: Boolean,
        @JsonProperty(value = "C") activityId: String
      ): LessonUiState = LessonUiState(containingSequencedFolderId, containingSequencedFolderHasEditAccess, activityId)

      // Lets callers write LessonUiState(...) as if the constructor were public.
      public operator fun invoke(
        containingSequencedFolderId: String,
        containingSequencedFolderHasEditAccess: Boolean,
        activityId: String
      ): LessonUiState = LessonUiState(containingSequencedFolderId, containingSequencedFolderHasEditAccess, activityId)
    }
  }
}
