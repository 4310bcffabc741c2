package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Holds the enums exchanged with the other platform; each enum maps constants to short letter
 * codes for JSON.
 */
object ReviewProto {

  enum class QueueType {
    REVIEW,
    AUDIT;

    /**
     * Jackson writes this single-letter code instead of the constant name, so renaming or
     * reordering constants leaves the wire format unchanged, but changing a letter breaks
     * compatibility with stored or remote data.
     */
    @get:JsonValue
    val value: String
      get() =
        when (this) {
          REVIEW -> "A"
          AUDIT -> "B"
        }
    companion object {
      @JvmStatic
      @JsonCreator
      fun fromValue(value: String): QueueType =
        when (value) {
          "A" -> REVIEW
          "B" -> AUDIT
          else -> throw IllegalArgumentException("unknown QueueType value: $value")
        }
    }
  }

  enum class ExternalStatus {
    PENDING,
    APPROVED,
    REJECTED,
    CANCELLED;

    @get:JsonValue
    val value: String
      get() =
        when (this) {
          PENDING -> "A"
          APPROVED -> "B"
          REJECTED -> "C"
          CANCELLED -> "D"
        }
    companion object {
      @JvmStatic
      @JsonCreator
      fun fromValue(value: String): ExternalStatus =
        when (value) {
          "A" -> PENDING
          "B" -> APPROVED
          "C" -> REJECTED
          "D" -> CANCELLED
          else -> throw IllegalArgumentException("unknown ExternalStatus value: $value")
        }
    }
  }

  enum class MediaContentType {
    PHOTO,
    GRAPHIC;

    @get:JsonValue
    val value: String
      get() =
        when (this) {
          PHOTO -> "A"
          GRAPHIC -> "B"
        }
    companion object {
      @JvmStatic
      @JsonCreator
      fun fromValue(value: String): MediaContentType =
        when (value) {
          "A" -> PHOTO
          "B" -> GRAPHIC
          else -> throw IllegalArgumentException("unknown MediaContentType value: $value")
        }
    }
  }

  enum class QaTaskStatus {
    QA_TASK_UNAVAILABLE,
    QA_TASK_AVAILABLE,
    QA_TASK_PENDING,
    QA_TASK_COMPLETED;

    @get:JsonValue
    val value: String
      get() =
        when (this) {
          QA_TASK_UNAVAILABLE -> "A"
          QA_TASK_AVAILABLE -> "B"
          // "C" is never produced or accepted here, so an input of "C" throws like any other
          // unknown value; the letters need not be contiguous.
          QA_TASK_PENDING -> "D"
          QA_TASK_COMPLETED -> "E"
        }
    companion object {
      @JvmStatic
      @JsonCreator
      fun fromValue(value: String): QaTaskStatus =
        when (value) {
          "A" -> QA_TASK_UNAVAILABLE
          "B" -> QA_TASK_AVAILABLE
          "D" -> QA_TASK_PENDING
          "E" -> QA_TASK_COMPLETED
          else -> throw IllegalArgumentException("unknown QaTaskStatus value: $value")
        }
    }
  }

  object FindReviewsRequest {
    enum class Type {
      ITEM_ID,
      BRAND;
    }
  }

  object FindStatsRequest {
    enum class Type {
      BY_DATE,
      DUMMY;
    }
  }

  object FindContentReportsRequest {
    enum class Type {
      STATUS,
      ITEM_ID,
      ITEM_TYPE;
    }
  }

  object FindEventLogsByRequest {
    enum class Type {
      REVIEW,
      REVIEWER;
    }
  }

  object FindAuditQueuesRequest {
    enum class Type {
      AUDIT_ID;
    }
  }

  object RejectionResultDetails  {

    object MediaMetadataRejectionResult  {
      enum class MediaMetadataRejectionReason {
        DEFAULT,
        NOT_A_GRAPHIC,
        NOT_A_PHOTO;

        @get:JsonValue
        val value: String
          get() =
            when (this) {
              // Each rejection-reason enum starts its letters at "A" for DEFAULT independently, so
              // the same letter means different reasons in different enums.
              DEFAULT -> "A"
              NOT_A_GRAPHIC -> "B"
              NOT_A_PHOTO -> "C"
            }
        companion object {
          @JvmStatic
          @JsonCreator
          fun fromValue(value: String): MediaMetadataRejectionReason =
            when (value) {
              "A" -> DEFAULT
              "B" -> NOT_A_GRAPHIC
              "C" -> NOT_A_PHOTO
              else ->
                throw IllegalArgumentException("unknown MediaMetadataRejectionReason value: $value")
            }
        }
      }
    }

    object MediaCollectionQualityRejectionResult  {
      enum class MediaCollectionQualityRejectionReason {
        DEFAULT,
        NOT_A_PHOTO_COLLECTION,
        NOT_A_GRAPHIC_COLLECTION,
        ALL_DUPLICATES;

        @get:JsonValue
        val value: String
          get() =
            when (this) {
              DEFAULT -> "A"
              NOT_A_PHOTO_COLLECTION -> "B"
              NOT_A_GRAPHIC_COLLECTION -> "C"
              ALL_DUPLICATES -> "D"
            }
        companion object {
          @JvmStatic
          @JsonCreator
          fun fromValue(value: String): MediaCollectionQualityRejectionReason =
            when (value) {
              "A" -> DEFAULT
              "B" -> NOT_A_PHOTO_COLLECTION
              "C" -> NOT_A_GRAPHIC_COLLECTION
              "D" -> ALL_DUPLICATES
              else ->
                throw IllegalArgumentException(
                  "unknown MediaCollectionQualityRejectionReason value: $value"
                )
            }
        }
      }
    }

    object AudioQualityRejectionResult  {
      enum class AudioQualityRejectionReason {
        DEFAULT;

        @get:JsonValue
        val value: String
          get() =
            when (this) {
              // A single-constant enum still accepts only "A"; any other code throws.
              DEFAULT -> "A"
            }
        companion object {
          @JvmStatic
          @JsonCreator
          fun fromValue(value: String): AudioQualityRejectionReason =
            when (value) {
              "A" -> DEFAULT
              else -> throw IllegalArgumentException("unknown AudioQualityRejectionReason value: $value")
            }
        }
      }
    }

    object AudioMetadataRejectionResult  {
      enum class AudioMetadataRejectionReason {
        DEFAULT;

        @get:JsonValue
        val value: String
          get() =
            when (this) {
              DEFAULT -> "A"
            }
        companion object {
          @JvmStatic
          @JsonCreator
          fun fromValue(value: String): AudioMetadataRejectionReason =
            when (value) {
              "A" -> DEFAULT
              else -> throw IllegalArgumentException("unknown AudioMetadataRejectionReason value: $value")
            }
        }
      }
    }
  }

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
