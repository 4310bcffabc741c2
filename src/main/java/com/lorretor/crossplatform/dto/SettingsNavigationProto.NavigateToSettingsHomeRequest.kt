package com.lorretor.crossplatform.dto

/**
 * A request singleton with no fields for opening the settings home page.
 */
object NavigateToSettingsHomeRequest
