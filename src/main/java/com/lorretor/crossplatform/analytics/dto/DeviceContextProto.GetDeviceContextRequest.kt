package com.lorretor.crossplatform.analytics.dto

/**
 * Request carries no fields, so a single shared object is enough.
 */
object GetDeviceContextRequest
