/*
 * Defines five task result kinds: NOOP, APPROVAL, REJECTION, AUTO_APPROVAL and UNDO.
 */
package com.lorretor.crossplatform.dto

enum class `ReviewProto$TaskResult$Type` {
  NOOP,
  APPROVAL,
  REJECTION,
  AUTO_APPROVAL,
  UNDO
}
