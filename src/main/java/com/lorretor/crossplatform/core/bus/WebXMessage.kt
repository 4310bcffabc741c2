/*
 * Immutable wrapper around one raw string payload carried over the channel.
 */
package com.lorretor.crossplatform.core.bus

data class WebXMessage(
    val data: String
)
