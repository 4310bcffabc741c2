package com.lorretor.crossplatform.video.dto

/**
 * The response is a singleton that carries no fields.
 */
object ImportVideoResponse
