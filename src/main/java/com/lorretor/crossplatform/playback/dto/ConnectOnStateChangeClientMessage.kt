package com.lorretor.crossplatform.playback.dto

/**
 * A singleton with no fields: the message carries no data.
 */
object ConnectOnStateChangeClientMessage
