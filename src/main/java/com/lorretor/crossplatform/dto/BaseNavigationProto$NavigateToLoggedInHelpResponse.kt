package com.lorretor.crossplatform.dto

/**
 * Carries no data, so one shared object answers every request.
 */
object `BaseNavigationProto$NavigateToLoggedInHelpResponse`
