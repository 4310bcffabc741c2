/*
 * Nested enum of three template destinations: private, library and community.
 */
package com.lorretor.template.dto

class TemplateDestination {
  enum class Type {
    PRIVATE,
    LIBRARY,
    COMMUNITY;
  }
}
