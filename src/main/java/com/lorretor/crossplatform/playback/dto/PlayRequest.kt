package com.lorretor.crossplatform.playback.dto

/**
 * Carries no fields, so starting playback needs no arguments.
 */
object PlayRequest
