package com.lorretor.crossplatform.video.dto

/**
 * The response is a singleton with no fields, so success carries no data back.
 */
object InsertVideoResponse
