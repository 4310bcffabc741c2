package com.lorretor.crossplatform.home.dto

/**
 * Types of media.
 **/
enum class `DocumentNavigationProto$Media$Type` {
  /**
   * Image upload.
   **/
  UPLOAD_IMAGE,

  /**
   * Video upload.
   **/
  UPLOAD_VIDEO,

  /**
   * Video created on the device.
   **/
  CREATE_DEVICE_VIDEO
}
