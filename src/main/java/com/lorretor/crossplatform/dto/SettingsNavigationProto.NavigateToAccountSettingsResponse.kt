package com.lorretor.crossplatform.dto

/**
 * An empty singleton response that only signals the account settings navigation finished.
 */
object NavigateToAccountSettingsResponse
