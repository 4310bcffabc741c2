package com.lorretor.crossplatform.dto

/**
 * A Kotlin object is a singleton, so this request carries no fields and every use shares one
 * instance.
 */
object NavigateToAccountSettingsRequest
