package com.lorretor.crossplatform.dto

/**
 * A request singleton with no fields; it names only the target page.
 */
object NavigateToPeopleRequest
