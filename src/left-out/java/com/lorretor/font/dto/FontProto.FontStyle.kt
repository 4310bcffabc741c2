package com.lorretor.font.dto

public object FontProto {


    /**
     * Each weight has a paired italic constant, except REGULAR, whose italic counterpart is
     * ITALICS.
     */
    public enum class FontStyle {
        REGULAR,

        BOLD,

        ITALICS,

        BOLD_ITALICS,

        THIN,

        THIN_ITALICS,

        EXTRA_LIGHT,

        EXTRA_LIGHT_ITALICS,

        LIGHT,

        LIGHT_ITALICS,

        MEDIUM,

        MEDIUM_ITALICS,

        SEMI_BOLD,

        SEMI_BOLD_ITALICS,

        ULTRA_BOLD,

        ULTRA_BOLD_ITALICS,

        HEAVY,

        HEAVY_ITALICS,

    }

}
