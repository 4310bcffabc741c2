package com.lorretor.crossplatform.dto

/**
 * No fields, so a single shared object is the reply every time.
 */
object `BaseNavigationProto$NavigateToLoggedInLoginResponse`
