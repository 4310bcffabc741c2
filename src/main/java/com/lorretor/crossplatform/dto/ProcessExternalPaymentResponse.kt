package com.lorretor.crossplatform.dto

/**
 * Carries no fields, so one shared instance stands for every response.
 */
object `ExternalPaymentProto$ProcessExternalPaymentResponse`
