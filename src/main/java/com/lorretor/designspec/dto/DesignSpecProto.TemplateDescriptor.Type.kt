/*
 * Two-constant enum with no custom JSON mapping or extra fields.
 */
package com.lorretor.designspec.dto

enum class `DesignSpecProto$TemplateDescriptor$Type` {
  ID,
  DOCTYPE
}
