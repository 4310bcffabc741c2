/*
 * Nested enum naming the two kinds of alternate update: add or remove.
 */
package com.lorretor.template.dto

class AlternateUpdate {
  enum class Type {
    ADD,
    REMOVE;
  }
}
