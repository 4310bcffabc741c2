package com.lorretor.font.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

public object FontProto {


    /**
     * Each table is required and non-null, so JSON that lacks head, hhea or os2 cannot produce a
     * FontMetadata.
     */
    public data class FontMetadata private constructor(
        @get:JsonProperty("head")
        public val head: FontProto.HeaderTable,

        @get:JsonProperty("hhea")
        public val hhea: FontProto.HorizontalHeaderTable,

        @get:JsonProperty("os2")
        public val os2: FontProto.OS2Table
    ) { 
        /**
         * Passes through to the private copy, so callers can replace one table while keeping the
         * other two.
         */
        public fun copySafe(head: FontProto.HeaderTable = this.head,
                hhea: FontProto.HorizontalHeaderTable = this.hhea,
                os2: FontProto.OS2Table = this.os2): FontMetadata = copy(head, hhea, os2)

        public companion object {
            // Jackson builds instances through this factory because the constructor is private;
            // JvmStatic exposes it as a static method.
            @JvmStatic
            @JsonCreator
            public fun fromJson(
                @JsonProperty("head")
                head: FontProto.HeaderTable,
                @JsonProperty("hhea")
                hhea: FontProto.HorizontalHeaderTable,
                @JsonProperty("os2")
                os2: FontProto.OS2Table
            ): FontMetadata = FontMetadata(head, hhea, os2)

            // Unlike the other factories in this file, there are no defaults, so all three tables
            // must be given.
            public operator fun invoke(
                head: FontProto.HeaderTable,
                hhea: FontProto.HorizontalHeaderTable,
                os2: FontProto.OS2Table
            ): FontMetadata = FontMetadata(head, hhea, os2)
        }
    }

}
