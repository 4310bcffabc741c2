package com.lorretor.crossplatform.dto

/**
 * Gets the app's permission capabilities.
 */
object GetPermissionsCapabilitiesRequest
