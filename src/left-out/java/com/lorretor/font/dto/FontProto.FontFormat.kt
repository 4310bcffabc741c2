package com.lorretor.font.dto

public object FontProto {


    /**
     * Constant names are the serialized values, so renaming one breaks existing JSON.
     */
    public enum class FontFormat {
        TTF,

        OTF,

        WOFF,

        OTF_CFF,

        WOFF2,

        QUADRATIC_WOFF,

    }

}
