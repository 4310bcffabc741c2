/*
 * Models the comment panel's UI state as immutable values with nullable fields, which Jackson maps
 * to one-letter JSON keys. CommentingUiState holds the focused comment and reply ids plus a
 * panelContent, which is one of two sealed subtypes told apart in JSON by an "A?" property. Every
 * type hides its constructor and copy, so values are built through a companion invoke or fromJson
 * and changed only through copySafe.
 */
package com.lorretor.design.frontend.ui.editor.editing.commenting.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonValue

class CommentingUiStateProto private constructor() {

  /**
   * When writing, Jackson adds "A?" set to "A" for thread content or "B" for all content. When
   * reading, that value picks the subtype, so CommentPanelAllContent(filter = UNREAD) becomes
   * {"A?":"B","C":"C"}.
   */
  @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
  @JsonSubTypes(value = [
    JsonSubTypes.Type(
      name = "A",
      value = CommentPanelContent.CommentPanelThreadContent::class
    ),
    JsonSubTypes.Type(
      name = "B",
      value = CommentPanelContent.CommentPanelAllContent::class
    )
  ])
  /**
   * type is kept out of JSON and fixed by each subclass, so Kotlin code can branch on it without
   * the discriminator.
   */
  sealed class CommentPanelContent(@field:JsonIgnore val type: Type) {
    enum class Type {
      THREAD,
      ALL
    }

    @ConsistentCopyVisibility
    data class CommentPanelThreadContent private constructor(
      @get:JsonProperty("A")
      val focusedCommentId: String?,
      @get:JsonProperty("B")
      val focusedReplyId: String?
    ) : CommentPanelContent(type = Type.THREAD) {
      /**
       * Each parameter defaults to the current value, so copySafe(focusedReplyId = null) clears
       * only the reply.
       */
      fun copySafe(
        focusedCommentId: String? = this.focusedCommentId,
        focusedReplyId: String? = this.focusedReplyId
      ): CommentPanelThreadContent = copy(
        focusedCommentId = focusedCommentId,
        focusedReplyId = focusedReplyId
      )

      /**
       * Thread content reads the keys "A" and "B", the same letters CommentingUiState uses for its
       * own ids, and missing keys become null.
       */
      companion object {
        @JsonCreator
        @JvmStatic
        fun fromJson(
          @JsonProperty("A") focusedCommentId: String?,
          @JsonProperty("B") focusedReplyId: String?
        ): CommentPanelThreadContent = CommentPanelThreadContent(
          focusedCommentId = focusedCommentId,
          focusedReplyId = focusedReplyId
        )

        operator fun invoke(
          focusedCommentId: String? = null,
          focusedReplyId: String? = null
        ): CommentPanelThreadContent = CommentPanelThreadContent(
          focusedCommentId = focusedCommentId,
          focusedReplyId = focusedReplyId
        )
      }
    }

    @ConsistentCopyVisibility
    data class CommentPanelAllContent private constructor(
      @get:JsonProperty("C")
      val filter: CommentPanelAllFilter?
    ) : CommentPanelContent(type = Type.ALL) {
      fun copySafe(filter: CommentPanelAllFilter? = this.filter): CommentPanelAllContent = copy(filter = filter)

      /**
       * Serialized by its one-letter value rather than its name, so FOR_YOU is written as "B".
       */
      enum class CommentPanelAllFilter(@get:JsonValue val value: String) {
        FOR_YOU("B"),
        UNREAD("C");

        companion object {
          /**
           * Reverses the value mapping. Any other string, including a name such as "FOR_YOU",
           * throws IllegalArgumentException, which makes deserialization fail.
           */
          @JsonCreator
          @JvmStatic
          fun fromValue(value: String): CommentPanelAllFilter = when (value) {
            "B" -> FOR_YOU
            "C" -> UNREAD
            else -> throw IllegalArgumentException("unknown CommentPanelAllFilter value: $value")
          }
        }
      }

      /**
       * A null or absent "C" gives content with no filter.
       */
      companion object {
        @JsonCreator
        @JvmStatic
        fun fromJson(@JsonProperty("C") filter: CommentPanelAllFilter?): CommentPanelAllContent =
          CommentPanelAllContent(filter = filter)

        operator fun invoke(filter: CommentPanelAllFilter? = null): CommentPanelAllContent =
          CommentPanelAllContent(filter = filter)
      }
    }
  }

  @ConsistentCopyVisibility
  data class CommentingUiState private constructor(
    @get:JsonProperty("A")
    val focusedCommentId: String?,
    @get:JsonProperty("B")
    val focusedReplyId: String?,
    @get:JsonProperty("C")
    val panelContent: CommentPanelContent?
  ) {
    /**
     * copySafe(panelContent = CommentPanelAllContent()) switches the panel and keeps both focused
     * ids.
     */
    fun copySafe(
      focusedCommentId: String? = this.focusedCommentId,
      focusedReplyId: String? = this.focusedReplyId,
      panelContent: CommentPanelContent? = this.panelContent
    ): CommentingUiState = copy(
      focusedCommentId = focusedCommentId,
      focusedReplyId = focusedReplyId,
      panelContent = panelContent)

    companion object {
      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("A") focusedCommentId: String?,
        @JsonProperty("B") focusedReplyId: String?,
        @JsonProperty("C") panelContent: CommentPanelContent?
      ): CommentingUiState = CommentingUiState(
        focusedCommentId = focusedCommentId,
        focusedReplyId = focusedReplyId,
        panelContent = panelContent)

      operator fun invoke(
        focusedCommentId: String? = null,
        focusedReplyId: String? = null,
        panelContent: CommentPanelContent? = null
      ): CommentingUiState = CommentingUiState(
        focusedCommentId = focusedCommentId,
        focusedReplyId = focusedReplyId,
        panelContent = panelContent)
    }
  }
}
