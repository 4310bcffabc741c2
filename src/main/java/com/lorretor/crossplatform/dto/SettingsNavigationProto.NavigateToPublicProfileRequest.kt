package com.lorretor.crossplatform.dto

/**
 * A request singleton with no fields for opening the public profile.
 */
object NavigateToPublicProfileRequest
