package com.lorretor.crossplatform.playback.dto

/**
 * Carries no fields, so a successful play returns nothing to read.
 */
object PlayResponse
