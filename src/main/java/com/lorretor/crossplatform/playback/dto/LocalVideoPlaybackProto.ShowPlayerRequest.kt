package com.lorretor.crossplatform.playback.dto

/**
 * Carries no fields, so a single shared instance stands for every request.
 */
object ShowPlayerRequest
