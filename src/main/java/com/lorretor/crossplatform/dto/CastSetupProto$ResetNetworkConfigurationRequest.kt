package com.lorretor.crossplatform.dto

/**
 * The request has no fields, so a single shared instance serves every call.
 */
object `CastSetupProto$ResetNetworkConfigurationRequest`
