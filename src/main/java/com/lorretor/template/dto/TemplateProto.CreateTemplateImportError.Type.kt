/*
 * Nested enum classifying an import error by category; several categories match the separate
 * per-category error type enums in this package.
 */
package com.lorretor.template.dto

class CreateTemplateImportError {
  enum class Type {
    OTHER_ERROR,
    DOCTYPE_ERROR,
    MEDIA_ERROR,
    MEDIA_WARNING,
    FONT_ERROR,
    VIDEO_ERROR,
    AUDIO_ERROR,
    ALTERNATE_ERROR,
    EMBED_ERROR,
    LINK_ERROR,
    ELEMENT_ERROR,
    CONTENT_TYPE_ERROR;
  }
}
