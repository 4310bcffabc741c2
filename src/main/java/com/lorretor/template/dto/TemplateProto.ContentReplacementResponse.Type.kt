/*
 * Nested enum marking a content replacement response as success or error.
 */
package com.lorretor.template.dto

class ContentReplacementResponse {
  enum class Type {
    SUCCESS,
    ERROR;
  }
}
