package com.lorretor.crossplatform.dto

/**
 * An empty singleton response; it returns no data to the caller.
 */
object NavigateToPublicProfileResponse
