package com.lorretor.crossplatform.dto

/**
 * An empty singleton response; it carries no data back to the caller.
 */
object NavigateToBillingAndTeamsResponse
