package com.lorretor.printproduct.dto

/**
 * No wire code is defined here, so the constant names are what gets serialized.
 */
public enum class `PrintProductPreviewProto$PreviewLayer$Type` {
  COLOR,
  IMAGE,
  DOCUMENT_PAGE,
  DOCUMENT_PAGE_3D_MESH,
}
