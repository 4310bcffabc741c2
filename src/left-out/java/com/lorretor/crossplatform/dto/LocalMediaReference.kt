package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import kotlin.jvm.JvmStatic

class LocalMediaBrowserProto {

  /**
   * The discriminator is written as "A?", separate from "A", which already holds localMediaKey on
   * both subtypes. "G" and "H" are the wire ids, so renaming either breaks reading payloads that
   * already exist.
   */
  @JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "A?"
  )
  @JsonSubTypes(
    JsonSubTypes.Type(name = "G", value = LocalMediaReference.LocalMediaImage::class),
    JsonSubTypes.Type(name = "H", value = LocalMediaReference.LocalMediaVideo::class)
  )
  sealed class LocalMediaReference(
    @field:JsonIgnore val type: Type,
    open val localMediaKey: String,
    open val mimeType: String?,
    open val width: Int,
    open val height: Int,
    open val thumbnailUrl: String,
    open val created: Long?,
    open val updated: Long?,
  ) {

    enum class Type {
      IMAGE,
      VIDEO;
    }

    /**
     * Makes the generated copy as private as the constructor, so copySafe is the only public way
     * to derive a modified instance.
     */
    @ConsistentCopyVisibility
    data class LocalMediaImage private constructor(
      @get:JsonProperty("A") override val localMediaKey: String,
      @get:JsonProperty("B") override val mimeType: String?,
      @get:JsonProperty("C") override val width: Int,
      @get:JsonProperty("D") override val height: Int,
      @get:JsonProperty("E") override val thumbnailUrl: String,
      @get:JsonProperty("I") override val created: Long?,
      @get:JsonProperty("J") override val updated: Long?,
      @get:JsonProperty("c") val imageUrl: String,
    ) : LocalMediaReference(
      type = Type.IMAGE,
      localMediaKey = localMediaKey,
      mimeType = mimeType,
      width = width,
      height = height,
      thumbnailUrl = thumbnailUrl,
      created = created,
      updated = updated
    ) {

      // Public counterpart of the private generated copy
      fun copySafe(
        localMediaKey: String = this.localMediaKey,
        mimeType: String? = this.mimeType,
        width: Int = this.width,
        height: Int = this.height,
        thumbnailUrl: String = this.thumbnailUrl,
        created: Long? = this.created,
        updated: Long? = this.updated,
        imageUrl: String = this.imageUrl
      ): LocalMediaImage = copy(
        localMediaKey, mimeType, width, height, thumbnailUrl,
        created, updated, imageUrl
      )

      companion object {
        // Jackson needs this factory because the constructor is private. Each key must match its
        // getter's @JsonProperty so that a round trip preserves every field. A missing nullable
        // key arrives as null. A missing C or D gives 0 under Jackson's default primitive
        // handling. A missing non-null String fails Kotlin's parameter null check.
        @JsonCreator
        @JvmStatic
        fun fromJson(
          @JsonProperty("A") localMediaKey: String,
          @JsonProperty("B") mimeType: String?,
          @JsonProperty("C") width: Int,
          @JsonProperty("D") height: Int,
          @JsonProperty("E") thumbnailUrl: String,
          @JsonProperty("I") created: Long?,
          @JsonProperty("J") updated: Long?,
          @JsonProperty("c") imageUrl: String
        ): LocalMediaImage = LocalMediaImage(
          localMediaKey, mimeType, width, height, thumbnailUrl,
          created, updated, imageUrl
        )

        // Lets callers write LocalMediaImage(...) as if the constructor were public. The optional
        // fields mimeType, created and updated default to null.
        operator fun invoke(
          localMediaKey: String,
          mimeType: String? = null,
          width: Int,
          height: Int,
          thumbnailUrl: String,
          created: Long? = null,
          updated: Long? = null,
          imageUrl: String
        ): LocalMediaImage = LocalMediaImage(
          localMediaKey, mimeType, width, height, thumbnailUrl,
          created, updated, imageUrl
        )
      }
    }

    /**
     * duration ("a") and durationUs ("d") are independent nullable fields. Nothing here keeps them
     * consistent, so either, both or neither may be set.
     */
    @ConsistentCopyVisibility
    data class LocalMediaVideo private constructor(
      @get:JsonProperty("A") override val localMediaKey: String,
      @get:JsonProperty("B") override val mimeType: String?,
      @get:JsonProperty("C") override val width: Int,
      @get:JsonProperty("D") override val height: Int,
      @get:JsonProperty("E") override val thumbnailUrl: String,
      @get:JsonProperty("I") override val created: Long?,
      @get:JsonProperty("J") override val updated: Long?,
      @get:JsonProperty("a") val duration: Long?,
      @get:JsonProperty("b") val videoUrl: String,
      @get:JsonProperty("d") val durationUs: Long?
    ) : LocalMediaReference(
      type = Type.VIDEO,
      localMediaKey = localMediaKey,
      mimeType = mimeType,
      width = width,
      height = height,
      thumbnailUrl = thumbnailUrl,
      created = created,
      updated = updated,
    ) {

      // Public counterpart of the private generated copy
      fun copySafe(
        localMediaKey: String = this.localMediaKey,
        mimeType: String? = this.mimeType,
        width: Int = this.width,
        height: Int = this.height,
        thumbnailUrl: String = this.thumbnailUrl,
        created: Long? = this.created,
        updated: Long? = this.updated,
        duration: Long? = this.duration,
        videoUrl: String = this.videoUrl,
        durationUs: Long? = this.durationUs
      ): LocalMediaVideo = copy(
        localMediaKey, mimeType, width, height, thumbnailUrl, created,
        updated, duration, videoUrl, durationUs
      )

      companion object {
        // Same contract as the image factory, with a, b and d added. Keys must match the getters,
        // and videoUrl is the only added field that must be present.
        @JsonCreator
        @JvmStatic
        fun fromJson(
          @JsonProperty("A") localMediaKey: String,
          @JsonProperty("B") mimeType: String?,
          @JsonProperty("C") width: Int,
          @JsonProperty("D") height: Int,
          @JsonProperty("E") thumbnailUrl: String,
          @JsonProperty("I") created: Long?,
          @JsonProperty("J") updated: Long?,
          @JsonProperty("a") duration: Long?,
          @JsonProperty("b") videoUrl: String,
          @JsonProperty("d") durationUs: Long?
        ): LocalMediaVideo = LocalMediaVideo(
          localMediaKey, mimeType, width, height, thumbnailUrl, created,
          updated, duration, videoUrl, durationUs
        )

        // Constructor-style entry point. duration and durationUs default to null, while videoUrl
        // stays required.
        operator fun invoke(
          localMediaKey: String,
          mimeType: String? = null,
          width: Int,
          height: Int,
          thumbnailUrl: String,
          created: Long? = null,
          updated: Long? = null,
          duration: Long? = null,
          videoUrl: String,
          durationUs: Long? = null
        ): LocalMediaVideo = LocalMediaVideo(
          localMediaKey, mimeType, width, height, thumbnailUrl, created,
          updated, duration, videoUrl, durationUs
        )
      }
    }
  }
}
