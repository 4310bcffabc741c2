package com.lorretor.crossplatform.dto

/**
 * Has no fields, so every response for this call is the same single instance.
 */
object NavigateToLoggedOutHelpResponse
