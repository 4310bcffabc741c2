package com.lorretor.crossplatform.dto

/**
 * A request singleton with no fields for opening sales.
 */
object NavigateToSalesRequest
