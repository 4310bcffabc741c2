package com.lorretor.crossplatform.video.dto

    /**
     * These are the two kinds a VideoId can carry.
     */
    enum class IdType {
    SOURCE,
    REMOTE,
}
