package com.lorretor.crossplatform.dto

/**
 * Response model for setTheme.
 */
object SetThemeResponse
