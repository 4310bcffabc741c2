/*
 * Nests a two-value outcome enum, SUCCESS or ERROR, inside otherwise empty holder classes.
 */
package com.lorretor.crossplatform.templateengine.dto

class TemplateEngineProto {
  class HydrateCdfResponse {
    enum class Type {
      SUCCESS,
      ERROR
    }
  }
}
