package com.lorretor.crossplatform.dto

/**
 * No parameters are needed to ask for capabilities.
 */
object GetDrawingCapabilitiesRequest
