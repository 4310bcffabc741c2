package com.lorretor.crossplatform.dto

/**
 * A request singleton with no fields; all brand report requests share this one instance.
 */
object NavigateToBrandReportRequest
