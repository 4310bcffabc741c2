package com.lorretor.crossplatform.dto

/**
 * Retrieve the current device state.
 */
object `CastSetupProto$GetDeviceStateRequest`
