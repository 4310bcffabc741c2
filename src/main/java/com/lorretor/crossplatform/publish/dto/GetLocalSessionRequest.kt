package com.lorretor.crossplatform.publish.dto

/**
 * Request with no fields.
 */
object GetLocalSessionRequest
