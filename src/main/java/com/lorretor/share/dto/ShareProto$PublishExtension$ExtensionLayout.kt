package com.lorretor.share.dto

/**
 * Extension layouts; code switching on this must cover all three.
 */
public enum class `ShareProto$PublishExtension$ExtensionLayout` {
    SIMPLE,
    LIST,
    NESTED
}
