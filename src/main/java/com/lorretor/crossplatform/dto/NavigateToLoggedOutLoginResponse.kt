package com.lorretor.crossplatform.dto

/**
 * Carries no data; its only role is to mark completion of the login navigation.
 */
object NavigateToLoggedOutLoginResponse
