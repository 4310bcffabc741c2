package com.lorretor.crossplatform.dto

/**
 * A request singleton with no fields; the domain list needs no identifier.
 */
object NavigateToDomainListRequest
