package com.lorretor.crossplatform.dto

/**
 * An empty singleton response that only signals the print orders navigation finished.
 */
object NavigateToPrintOrdersResponse
