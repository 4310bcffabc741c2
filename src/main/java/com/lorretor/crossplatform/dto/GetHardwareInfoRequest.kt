package com.lorretor.crossplatform.dto

/**
 * Has no fields; every request is the same instance.
 */
object `CastSetupProto$GetHardwareInfoRequest`
