package com.lorretor.crossplatform.dto

/**
 * A response with no fields, so a single shared instance serves every call.
 */
@Suppress("PackageName")
object `ExternalAppConfigProto$CancelAuthorizationResponse`
