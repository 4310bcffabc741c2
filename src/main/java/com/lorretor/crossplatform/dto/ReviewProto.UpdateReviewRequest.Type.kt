package com.lorretor.crossplatform.dto

/**
 * Serialized by constant name like the queue request type, so names must stay stable.
 */
enum class `ReviewProto$UpdateReviewRequest$Type` {
    /* Mark review as canceled. */
    CANCEL ,

    /* Requeue the job. */
    REQUEUE ,

    /* Force re-completion of this review. */
    RECOMPLETE
}
