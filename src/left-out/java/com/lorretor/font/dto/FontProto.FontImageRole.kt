package com.lorretor.font.dto

public object FontProto {


    /**
     * Two roles only, FONT_NAME and STYLE_NAME; names are used when serialized.
     */
    public enum class FontImageRole {
        FONT_NAME,

        STYLE_NAME,

    }

}
