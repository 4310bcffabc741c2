package com.lorretor.export.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Wire names "A" and "B" select the subclass; renaming either breaks reading previously written
 * JSON.
 */
@JsonSubTypes(
  JsonSubTypes.Type(name = "A", value = RenderRegionCenter.CommentCenter::class),
  JsonSubTypes.Type(name = "B", value = RenderRegionCenter.MentionCenter::class)
)
/**
 * The subtype name is read from the JSON property "A?", distinct from the payload key "A", so a
 * subclass's own "A" field never collides with the discriminator.
 */
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "A?", use = JsonTypeInfo.Id.NAME)
sealed class RenderRegionCenter(
  @field:JsonIgnore
  val type: Type
) {
    enum class Type {

        COMMENT_CENTER,

        MENTION_CENTER
    }
    @ConsistentCopyVisibility
    data class CommentCenter private constructor(
      /**
       * The id of the comment to find the center of.
       */
      @get:JsonProperty("A")
      val commentId: String
    ) : RenderRegionCenter(Type.COMMENT_CENTER) {

        /**
         * Routes copying through a public method, since the constructor and generated copy share
         * private visibility.
         */
        fun copySafe(commentId: String = this.commentId): CommentCenter = copy(commentId)

        companion object {
            @JsonCreator
            @JvmStatic
            fun fromJson(@JsonProperty("A") commentId: String): CommentCenter {
                return CommentCenter(commentId)
            }

            operator fun invoke(commentId: String): CommentCenter = CommentCenter(commentId)
        }
    }
    @ConsistentCopyVisibility
    data class MentionCenter private constructor(
      /**
       * The mentioned user
       */
      @get:JsonProperty("A")
      val user: String,
      /**
       * The brand of the mentioned user
       */
      @get:JsonProperty("B")
      val brand: String
    ) : RenderRegionCenter(Type.MENTION_CENTER) {

        fun copySafe(user: String = this.user, brand: String = this.brand): MentionCenter =
                copy(user, brand)

        companion object {
            // Both fields are required by Jackson's creator; neither may be null.
            @JsonCreator
            @JvmStatic
            fun fromJson(@JsonProperty("A") user: String, @JsonProperty("B")
                    brand: String): MentionCenter {
                return MentionCenter(user, brand)
            }

            operator fun invoke(user: String, brand: String): MentionCenter =
                    MentionCenter(user, brand)
        }
    }
}
