package com.lorretor.crossplatform.dto

/**
 * A request singleton with no fields; the target page needs no parameters.
 */
object NavigateToCreatorHubRequest
