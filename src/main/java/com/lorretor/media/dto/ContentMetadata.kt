package com.lorretor.media.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The constructor and copy are private; build instances through invoke, fromJson or copySafe so
 * the lists are never null.
 */
@ConsistentCopyVisibility
data class ContentMetadata private constructor(
    @get:JsonProperty("title")
    val title: String?,
    @get:JsonProperty("description")
    val description: String?,
    @get:JsonProperty("keywords")
    val keywords: List<Any>,
    @get:JsonProperty("superKeywords2")
    val superKeywords2: List<Any>,
    @get:JsonProperty("mediaContentType")
    val mediaContentType: MediaContentType?,
    @get:JsonProperty("tags")
    val tags: List<Any>,
    @get:JsonProperty("intendedAudienceLocale")
    val intendedAudienceLocale: IntendedAudienceLocale?,
    @get:JsonProperty("faces")
    val faces: List<Any>,
    @get:JsonProperty("conceptTags")
    val conceptTags: List<Any>,
) {
    fun copySafe(
        title: String? = this.title,
        description: String? = this.description,
        keywords: List<Any> = this.keywords,
        superKeywords2: List<Any> = this.superKeywords2,
        mediaContentType: MediaContentType? = this.mediaContentType,
        tags: List<Any> = this.tags,
        intendedAudienceLocale: IntendedAudienceLocale? = this.intendedAudienceLocale,
        faces: List<Any> = this.faces,
        conceptTags: List<Any> = this.conceptTags,
    ): ContentMetadata = copy(
        title = title,
        description = description,
        keywords = keywords,
        superKeywords2 = superKeywords2,
        mediaContentType = mediaContentType,
        tags = tags,
        intendedAudienceLocale = intendedAudienceLocale,
        faces = faces,
        conceptTags = conceptTags,
    )

    // Title and description are left out of the string form.
    override fun toString() = buildString {
        // The output takes the form ContentMetadata{keywords=[a], superKeywords2=[], ...}, and
        // each value prints through its own toString.
        append(ContentMetadata::class.java.simpleName)
        append("{")
        append("keywords=" + keywords)
        append(", ")
        append("superKeywords2=" + superKeywords2)
        append(", ")
        append("mediaContentType=" + mediaContentType)
        append(", ")
        append("tags=" + tags)
        append(", ")
        append("intendedAudienceLocale=" + intendedAudienceLocale)
        append(", ")
        append("faces=" + faces)
        append(", ")
        append("conceptTags=" + conceptTags)
        append("}")
    }

    companion object {
        /**
         * Every list defaults to empty, so ContentMetadata() has nine fields that are either null
         * or empty.
         */
        operator fun invoke(
            title: String? = null,
            description: String? = null,
            keywords: List<Any> = emptyList(),
            superKeywords2: List<Any> = emptyList(),
            mediaContentType: MediaContentType? = null,
            tags: List<Any> = emptyList(),
            intendedAudienceLocale: IntendedAudienceLocale? = null,
            faces: List<Any> = emptyList(),
            conceptTags: List<Any> = emptyList(),
        ): ContentMetadata = ContentMetadata(
            title = title,
            description = description,
            keywords = keywords,
            superKeywords2 = superKeywords2,
            mediaContentType = mediaContentType,
            tags = tags,
            intendedAudienceLocale = intendedAudienceLocale,
            faces = faces,
            conceptTags = conceptTags,
        )

        /**
         * Jackson calls this factory. Lists are nullable here because JSON may omit them or send
         * null. Both cases become empty lists, so the list properties are never null. Title,
         * description and the two enum fields stay null when absent.
         */
        @JsonCreator
        @JvmStatic
        fun fromJson(
            @JsonProperty("title")
            title: String?,
            @JsonProperty("description")
            description: String?,
            @JsonProperty("keywords")
            keywords: List<Any>?,
            @JsonProperty("superKeywords2")
            superKeywords2: List<Any>?,
            @JsonProperty("mediaContentType")
            mediaContentType: MediaContentType?,
            @JsonProperty("tags")
            tags: List<Any>?,
            @JsonProperty("intendedAudienceLocale")
            intendedAudienceLocale: IntendedAudienceLocale?,
            @JsonProperty("faces")
            faces: List<Any>?,
            @JsonProperty("conceptTags")
            conceptTags: List<Any>?,
        ): ContentMetadata = ContentMetadata(
            title = title,
            description = description,
            keywords = keywords ?: emptyList(),
            superKeywords2 = superKeywords2 ?: emptyList(),
            mediaContentType = mediaContentType,
            tags = tags ?: emptyList(),
            intendedAudienceLocale = intendedAudienceLocale,
            faces = faces ?: emptyList(),
            conceptTags = conceptTags ?: emptyList(),
        )
    }
}
