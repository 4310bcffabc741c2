package com.lorretor.crossplatform.playback.dto

/**
 * A singleton with no fields: the request carries no data.
 */
object ConnectOnCurrentPlaybackTimeUpdateRequest
