package com.lorretor.crossplatform.dto

/**
 * A request singleton with no fields, so nothing is sent beyond the request type itself.
 */
object NavigateToBillingAndTeamsRequest
