package com.lorretor.crossplatform.dto

/**
 * Carries no fields; only marks that checkout navigation finished.
 */
object NavigateToCheckoutResponse
