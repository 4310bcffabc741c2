/*
 * Marks a sync document response as either a RESULT or an ERROR.
 */
package com.lorretor.crossplatform.publish.dto

enum class SyncDocumentResponseType {
  RESULT,
  ERROR,
}
