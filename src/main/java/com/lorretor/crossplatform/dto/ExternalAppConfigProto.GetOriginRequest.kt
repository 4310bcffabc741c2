package com.lorretor.crossplatform.dto

/**
 * A request with no parameters, so a single instance is shared.
 */
@Suppress("PackageName")
object `ExternalAppConfigProto$GetOriginRequest`
