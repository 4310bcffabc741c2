package com.lorretor.share.dto

/**
 * Ways to move an item; renaming a constant changes name().
 */
public enum class `ShareProto$MoveType` {
    APPEND,
    PREPEND,
    INSERT
}
