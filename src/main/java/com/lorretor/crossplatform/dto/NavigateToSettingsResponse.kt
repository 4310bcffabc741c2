package com.lorretor.crossplatform.dto

/**
 * Singleton with no payload, returned once the settings navigation is handled.
 */
object NavigateToSettingsResponse
