package com.lorretor.crossplatform.dto

/**
 * Holds no fields, so one shared instance stands for every request.
 */
object `CastSetupProto$GetEthernetConfigRequest`
