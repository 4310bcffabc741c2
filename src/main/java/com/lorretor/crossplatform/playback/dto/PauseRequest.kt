package com.lorretor.crossplatform.playback.dto

/**
 * Carries no fields, so pausing needs no arguments.
 */
object PauseRequest
