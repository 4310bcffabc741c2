package com.lorretor.crossplatform.home.dto

/**
 * Has no fields, so one shared instance serves every response.
 */
object `SessionProto$CompleteSwitchTeamAndNavigateToHelpResponse`
