/*
 * Four constants naming which content kind a metadata update targets.
 */
package com.lorretor.crossplatform.dto

public enum class `ReviewProto$ContentMetadataUpdate$Type` {
    MEDIA_UPDATE,
    VIDEO_UPDATE,
    AUDIO_UPDATE,
    TEMPLATE_UPDATE 
  }
