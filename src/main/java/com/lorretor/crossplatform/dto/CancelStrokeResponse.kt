package com.lorretor.crossplatform.dto

/**
 * Carries no fields; the reply only signals completion.
 */
object CancelStrokeResponse
