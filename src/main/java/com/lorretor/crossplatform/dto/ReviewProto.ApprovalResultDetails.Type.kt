/*
 * Twelve enum constants pairing quality and metadata kinds across media, video, audio, template
 * and collection content.
 */
package com.lorretor.crossplatform.dto

public enum class `ReviewProto$ApprovalResultDetails$Type` {
    MEDIA_QUALITY,
    MEDIA_QUALITY_QA,
    MEDIA_METADATA,
    VIDEO_QUALITY,
    VIDEO_METADATA,
    AUDIO_QUALITY,
    AUDIO_METADATA,
    TEMPLATE_QUALITY,
    MEDIA_COLLECTION_QUALITY,
    MEDIA_COLLECTION_METADATA,
    VIDEO_COLLECTION_QUALITY,
    VIDEO_COLLECTION_METADATA
  }
