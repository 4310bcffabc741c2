/*
 * Lists text filter control kinds: BUTTONS and DROPDOWN.
 */
package com.lorretor.document.dto

enum class TextFilterControlProtoType {
  BUTTONS,
  DROPDOWN
}
