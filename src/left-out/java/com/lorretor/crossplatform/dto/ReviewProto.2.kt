package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

class ReviewProto {
  class UpdateAuditRequest {
    enum class Type {
      AUDIT_METADATA,
      AUDIT_STATUS;
    }

  }

  class UpdateAuditQueueRequest {
    enum class Type {
      ARCHIVE_AUDIT_QUEUE,
      RELOAD_AUDIT_QUEUE;
    }

  }

  /**
   * Serialized as the single-letter code, not the constant name; the codes are not in declaration
   * order, so reordering constants is safe but changing a code alters the wire format.
   */
  enum class TaskType(@get:JsonValue val value: String) {
    NOOP("A"),
    QUALITY("L"),
    METADATA("N"),
    COLLECTION_QUALITY("G"),
    COLLECTION_METADATA("H"),
    SNAPSHOT_TASK("J"),
    AUTO_APPROVAL("O"),
    ;

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromValue(value: String): TaskType {
        // Deserialization is strict: any code not listed, including an empty string, throws
        // instead of mapping to a default.
        return values().find { it.value == value }
            ?: throw IllegalArgumentException("unknown TaskType value: $value")
      }
    }
  }

  /**
   * Same wire rule as TaskType: JSON carries the letter code.
   */
  enum class TemplateStep(@get:JsonValue val value: String) {
    BASELINE("A"),
    RELEVANCY("B"),
    USABILITY("C"),
    ;

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromValue(value: String): TemplateStep {
        return values().find { it.value == value }
            ?: throw IllegalArgumentException("unknown TemplateStep value: $value")
      }
    }
  }

}
