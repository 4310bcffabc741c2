package com.lorretor.crossplatform.dto

/**
 * Carries no fields, so the single instance is shared by every request.
 */
object `CastSetupProto$CompleteSetupRequest`
