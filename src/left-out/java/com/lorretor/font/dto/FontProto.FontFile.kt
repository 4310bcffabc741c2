package com.lorretor.font.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

public object FontProto {


    /**
     * The private constructor routes all creation through fromJson and invoke, and copySafe is the
     * public copy; both pass every field through unchanged.
     */
    public data class FontFile private constructor(
        @get:JsonProperty("url")
        public val url: String,

        @get:JsonProperty("bucket")
        public val bucket: String?,

        @get:JsonProperty("key")
        public val key: String?,

        @get:JsonProperty("format")
        public val format: FontFormat,

        @get:JsonProperty("sizeBytes")
        public val sizeBytes: Int,

        @get:JsonProperty("fileUri")
        public val fileUri: String?
    ) { 
        public fun copySafe(url: String = this.url, bucket: String? = this.bucket, key: String? = this.key,
                format: FontFormat = this.format, sizeBytes: Int = this.sizeBytes,
                fileUri: String? = this.fileUri): FontFile = copy(url, bucket, key, format,
                sizeBytes, fileUri)

        // url and fileUri are left out of the string form
        override fun toString(): String {
            // Starting from the simple class name gives output like "FontFile{bucket=b, key=k,
            // format=TTF, sizeBytes=1024}", with null bucket or key printed as "null".
            val sb = StringBuilder(FontFile::class.java.simpleName)
            sb.append("{")
            sb.append("bucket=").append(bucket).append(", ")
            sb.append("key=").append(key).append(", ")
            sb.append("format=").append(format).append(", ")
            sb.append("sizeBytes=").append(sizeBytes).append("}")
            return sb.toString()
        }

        public companion object {
            /**
             * JvmStatic lets Jackson find this JsonCreator as a static factory, since the
             * constructor is private.
             */
            @JvmStatic
            @JsonCreator
            public fun fromJson(
                @JsonProperty("url")
                url: String,
                @JsonProperty("bucket")
                bucket: String?,
                @JsonProperty("key")
                key: String?,
                @JsonProperty("format")
                format: FontFormat,
                @JsonProperty("sizeBytes")
                sizeBytes: Int,
                @JsonProperty("fileUri")
                fileUri: String?
            ): FontFile = FontFile(url, bucket, key, format, sizeBytes,
                    fileUri)

            /**
             * Only url, format and sizeBytes are required here; bucket, key and fileUri default to
             * null, unlike fromJson where every property is named.
             */
            public operator fun invoke(
                url: String,
                bucket: String? = null,
                key: String? = null,
                format: FontFormat,
                sizeBytes: Int,
                fileUri: String? = null
            ): FontFile = FontFile(url, bucket, key, format, sizeBytes,
                    fileUri)
        }
    }

}
