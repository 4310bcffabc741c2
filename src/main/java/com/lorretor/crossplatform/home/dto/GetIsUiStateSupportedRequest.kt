package com.lorretor.crossplatform.home.dto

/**
 * Request with no fields, so it is an object and serializes with no properties.
 */
object `DocumentNavigationProto$GetIsUiStateSupportedRequest`
