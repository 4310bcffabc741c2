/*
 * Nested enum marking a template creation response as success or error.
 */
package com.lorretor.template.dto

class CreateTemplateResponse {
  enum class Type {
    SUCCESS,
    ERROR;
  }
}
