/*
 * Enumerates the three preview layer kinds as plain constants with no custom serialized values or
 * behavior.
 */
package com.lorretor.crossplatform.dto

enum class `PrintProductPreviewProto$PreviewLayer$Type` {
        COLOR,

        IMAGE,

        DOCUMENT_PAGE
    }
