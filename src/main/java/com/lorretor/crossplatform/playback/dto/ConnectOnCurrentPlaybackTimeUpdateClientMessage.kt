package com.lorretor.crossplatform.playback.dto

/**
 * Has no fields, so every use of this message refers to the same instance.
 */
object ConnectOnCurrentPlaybackTimeUpdateClientMessage
