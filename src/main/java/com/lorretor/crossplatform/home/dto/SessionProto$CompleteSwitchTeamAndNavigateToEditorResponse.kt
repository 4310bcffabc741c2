package com.lorretor.crossplatform.home.dto

/**
 * Carries no fields, so one shared instance serves every response.
 */
object `SessionProto$CompleteSwitchTeamAndNavigateToEditorResponse`
