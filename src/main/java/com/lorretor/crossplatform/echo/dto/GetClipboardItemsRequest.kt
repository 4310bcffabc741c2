package com.lorretor.crossplatform.echo.dto

/**
 * Carries no fields, so a single shared instance serves every request.
 */
object GetClipboardItemsRequest {
}
