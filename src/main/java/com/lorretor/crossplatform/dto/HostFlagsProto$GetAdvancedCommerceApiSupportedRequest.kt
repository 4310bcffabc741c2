package com.lorretor.crossplatform.dto

/**
 * The request carries no fields, so one shared instance stands for every call.
 */
object `HostFlagsProto$GetAdvancedCommerceApiSupportedRequest`
