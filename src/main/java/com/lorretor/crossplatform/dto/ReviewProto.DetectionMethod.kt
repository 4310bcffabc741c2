package com.lorretor.crossplatform.dto

/**
 * Constant names are the wire form; renaming one changes serialization.
 */
public enum class `ReviewProto$DetectionMethod` {
    MANUAL_DETECTION,
    AUTOMATED_DETECTION 
  }
