package com.lorretor.crossplatform.dto

/**
 * List of supported overlays.
 */
public enum class `MarketplaceProto$ContentOverlay$Type` {
  /**
   * No custom JSON codes are defined here, so serialization of this type depends only on the
   * constant names.
   */
  UPGRADE_DIALOG,
  DUMMY_OVERLAY,
}
