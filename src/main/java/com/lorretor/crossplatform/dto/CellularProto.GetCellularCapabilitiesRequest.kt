package com.lorretor.crossplatform.dto

/**
 * Carries no fields; the request is identified by its type alone.
 */
object GetCellularCapabilitiesRequest
