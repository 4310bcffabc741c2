package com.lorretor.crossplatform.dto

/**
 * Carries no fields, so the request has no parameters to read.
 */
object GetSavedWifiNetworksRequest
