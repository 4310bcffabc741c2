package com.lorretor.crossplatform.dto

/**
 * An empty singleton response that only signals the settings home navigation finished.
 */
object NavigateToSettingsHomeResponse
