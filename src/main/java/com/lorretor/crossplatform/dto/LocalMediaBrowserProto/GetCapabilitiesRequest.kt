package com.lorretor.crossplatform.dto

/**
 * Carries no fields, so a single shared instance stands for every request.
 */
object GetCapabilitiesRequest
