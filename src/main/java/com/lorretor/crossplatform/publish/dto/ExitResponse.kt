package com.lorretor.crossplatform.publish.dto

/**
 * Reply with no fields.
 */
object ExitResponse
