package com.lorretor.crossplatform.dto

/**
 * Singleton with no fields, used as the response type of the track handler.
 */
object `CordovaAnalyticsClientProto$TrackResponse`
