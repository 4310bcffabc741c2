package com.lorretor.crossplatform.dto

/**
 * The response has no fields, so a single shared instance serves every reply.
 */
object `BaseNavigationProto$NavigateToHomeResponse`
