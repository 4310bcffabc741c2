package com.lorretor.crossplatform.dto

/**
 * Has no JsonValue or JsonCreator, so it is serialized by constant name, and renaming a constant
 * changes the wire form.
 */
public enum class `ReviewProto$UpdateQueueRequest$Type` {
    /* Archive the queue. */
    ARCHIVE ,

    /* Unarchive the queue. */
    UNARCHIVE ,

    /* Switch routing lock status for a queue. */
    ROUTING_LOCK ,

    /* Update the collection mirror for a queue. */
    UPDATE_COLLECTION_MIRROR
}
