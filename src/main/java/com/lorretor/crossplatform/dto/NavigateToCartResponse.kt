package com.lorretor.crossplatform.dto

/**
 * Empty response; the call returns no data, only completion.
 */
object NavigateToCartResponse
