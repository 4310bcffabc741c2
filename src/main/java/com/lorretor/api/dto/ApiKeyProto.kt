/*
 * Nested enum with two key types, production and development.
 */
package com.lorretor.api.dto

class ApiKeyProto {

  enum class KeyType {
    PRODUCTION,

    DEVELOPMENT
  }
}
