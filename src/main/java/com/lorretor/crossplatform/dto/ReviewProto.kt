/*
 * Defines the enum types of the review data model and how Jackson turns them into JSON strings and
 * back. Most enums map each constant to a short letter code: a @JsonValue getter writes the code,
 * and a static @JsonCreator fromValue reads it and throws IllegalArgumentException for any
 * unmapped string, so bad input fails instead of becoming null. Enums without these annotations
 * are written and read by Jackson's default, the constant name. The letter codes do not follow
 * declaration order, so persisted or sent data must not rely on ordinal().
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Namespace object holding all enums below, down to the final closing brace, so outside code
 * refers to them as ReviewProto.X.
 */
object ReviewProto {

  /**
   * Each constant's code comes from the value getter, and fromValue inverts it. For example,
   * REVIEW gives "A", fromValue("A") gives REVIEW, and fromValue("C") throws.
   */
  enum class QueueType {
    REVIEW,
    AUDIT;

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

  /**
   * Follows the same code scheme as QueueType. When a constant is added here, the getter's
   * exhaustive when stops compiling until the constant gets a code, but fromValue has an else
   * branch and compiles without the matching case.
   */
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

  /**
   * Two codes, "A" and "B". Any other string, including the empty string or a lowercase letter,
   * throws in fromValue because the match is exact.
   */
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

  /**
   * The code "C" is not assigned here. As a result, QA_TASK_PENDING writes "D" and fromValue("C")
   * throws like any unknown code.
   */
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
          QA_TASK_PENDING -> "D"
          QA_TASK_COMPLETED -> "E"
        }
    /**
     * The lookup is a case-sensitive exact match, so "d" is rejected even though "D" is accepted.
     */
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

  /**
   * Carries no value mapping, so Jackson reads and writes these constants by name, for example
   * "ITEM_ID".
   */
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

  /**
   * Serialized by constant name. Renaming a constant changes its JSON form.
   */
  object FindContentReportsRequest {
    enum class Type {
      STATUS,
      ITEM_ID,
      ITEM_TYPE;
    }
  }

  /**
   * Serialized by constant name.
   */
  object FindEventLogsByRequest {
    enum class Type {
      REVIEW,
      REVIEWER;
    }
  }

  /**
   * Single-constant enum, serialized by constant name.
   */
  object FindAuditQueuesRequest {
    enum class Type {
      AUDIT_ID;
    }
  }

  /**
   * Groups the rejection-reason enums under one namespace. Each enum is wrapped in its own result
   * object, so the reason type is reached as RejectionResultDetails.<Result>.<Reason>.
   */
  object RejectionResultDetails  {

    /**
     * Codes "A" to "C" follow declaration order here. Unknown codes throw in fromValue.
     */
    object MediaMetadataRejectionResult  {
      enum class MediaMetadataRejectionReason {
        DEFAULT,
        NOT_A_GRAPHIC,
        NOT_A_PHOTO;

        @get:JsonValue
        val value: String
          get() =
            when (this) {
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

    /**
     * Four codes, "A" to "D". fromValue throws for anything else, so a fifth reason needs both a
     * getter case and a fromValue case.
     */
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

    /**
     * Only DEFAULT exists, so the only code fromValue accepts is "A".
     */
    object AudioQualityRejectionResult  {
      enum class AudioQualityRejectionReason {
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
          fun fromValue(value: String): AudioQualityRejectionReason =
            when (value) {
              "A" -> DEFAULT
              else -> throw IllegalArgumentException("unknown AudioQualityRejectionReason value: $value")
            }
        }
      }
    }

    /**
     * Same shape as the audio quality reason: DEFAULT maps to "A" and is the only accepted code.
     */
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

  /**
   * A class, unlike the request objects above. The nested enum is still static and needs no
   * instance, and it is serialized by name.
   */
  class UpdateAuditRequest {
    enum class Type {
      AUDIT_METADATA,
      AUDIT_STATUS;
    }

  }

  /**
   * Serialized by constant name like the other request Type enums.
   */
  class UpdateAuditQueueRequest {
    enum class Type {
      ARCHIVE_AUDIT_QUEUE,
      RELOAD_AUDIT_QUEUE;
    }

  }

  /**
   * The code is a constructor property, so each constant states its code inline. The codes are not
   * alphabetical by position: QUALITY is "L" and METADATA is "N".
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
        // Scans values() in declaration order for the first equal code. fromValue("L") skips
        // NOOP("A") and returns QUALITY. If two constants ever shared a code, the first one
        // declared would win. An unknown code such as "B" throws.
        return values().find { it.value == value }
            ?: throw IllegalArgumentException("unknown TaskType value: $value")
      }
    }
  }

  /**
   * Uses the same lookup-by-scan pattern as TaskType, with codes "A" to "C" in declaration order.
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
        // A linear search over three constants. A miss throws instead of returning null.
        return values().find { it.value == value }
            ?: throw IllegalArgumentException("unknown TemplateStep value: $value")
      }
    }
  }

/**
 * The code is stored in the constructor, but fromValue below is a hand-written when and does not
 * read that property. A new constant therefore needs a code and a matching fromValue case, or it
 * will be written but not read back.
 */
public enum class AgeRating(
  @get:JsonValue
  public val `value`: String,
) {
  GENERAL("A"),
  PARENTAL_GUIDANCE("B");

  public companion object {
    @JsonCreator
    @JvmStatic
    public fun fromValue(`value`: String): AgeRating = when (value) {
      "A" -> AgeRating.GENERAL

      "B" -> AgeRating.PARENTAL_GUIDANCE

      else -> throw IllegalArgumentException("unknown AgeRating value: $value")
    }}
}

/**
 * As with AgeRating, the codes are constructor arguments, "A" to "G" in declaration order, and
 * fromValue repeats them by hand.
 */
public enum class AuditOrigin(
  @get:JsonValue
  public val `value`: String,
) {
  EDUCATION("A"),
  LOCALISATION("B"),
  CONTENT_REPORT("C"),
  INTERNAL_REPORT("D"),
  SOCIAL_MEDIA("E"),
  GLOBAL_EVENTS("F"),
  PROACTIVE_REPORTS("G");

  public companion object {
    @JsonCreator
    @JvmStatic
    public fun fromValue(`value`: String): AuditOrigin = when (value) {
      "A" -> AuditOrigin.EDUCATION

      "B" -> AuditOrigin.LOCALISATION

      "C" -> AuditOrigin.CONTENT_REPORT

      "D" -> AuditOrigin.INTERNAL_REPORT

      "E" -> AuditOrigin.SOCIAL_MEDIA

      "F" -> AuditOrigin.GLOBAL_EVENTS

      "G" -> AuditOrigin.PROACTIVE_REPORTS

      else -> throw IllegalArgumentException("unknown AuditOrigin value: $value")
    }}
}

/**
 * Two codes. fromValue("B") returns SERVICE_AUDIT, and anything other than "A" or "B" throws.
 */
public enum class AuditQueryType(
  @get:JsonValue
  public val `value`: String,
) {
  SEARCH_AUDIT("A"),
  SERVICE_AUDIT("B");

  public companion object {
    @JsonCreator
    @JvmStatic
    public fun fromValue(`value`: String): AuditQueryType = when (value) {
      "A" -> AuditQueryType.SEARCH_AUDIT

      "B" -> AuditQueryType.SERVICE_AUDIT

      else -> throw IllegalArgumentException("unknown AuditQueryType value: $value")
    }}
}

/**
 * The codes follow declaration order: AUDIT_IN_PROGRESS is "A" and AUDIT_ARCHIVED is "D".
 */
public enum class AuditStatus(
  @get:JsonValue
  public val `value`: String,
) {
  AUDIT_IN_PROGRESS("A"),
  AUDIT_SUSPENDED("B"),
  AUDIT_CANCELLED("C"),
  AUDIT_ARCHIVED("D");

  public companion object {
    @JsonCreator
    @JvmStatic
    public fun fromValue(`value`: String): AuditStatus = when (value) {
      "A" -> AuditStatus.AUDIT_IN_PROGRESS

      "B" -> AuditStatus.AUDIT_SUSPENDED

      "C" -> AuditStatus.AUDIT_CANCELLED

      "D" -> AuditStatus.AUDIT_ARCHIVED

      else -> throw IllegalArgumentException("unknown AuditStatus value: $value")
    }}
}

/**
 * Four collection kinds coded "A" to "D". The when in fromValue must match the constructor codes
 * exactly.
 */
public enum class CollectionType(
  @get:JsonValue
  public val `value`: String,
) {
  PHOTO_SET("A"),
  GRAPHIC_SET("B"),
  STICKER_SET("C"),
  VIDEO_SET("D");

  public companion object {
    @JsonCreator
    @JvmStatic
    public fun fromValue(`value`: String): CollectionType = when (value) {
      "A" -> CollectionType.PHOTO_SET

      "B" -> CollectionType.GRAPHIC_SET

      "C" -> CollectionType.STICKER_SET

      "D" -> CollectionType.VIDEO_SET

      else -> throw IllegalArgumentException("unknown CollectionType value: $value")
    }}
}

/**
 * Eight statuses coded "A" to "H" in declaration order. For example, REPORT_AUTO_DISMISSED is "F".
 */
public enum class ContentReportStatus(
  @get:JsonValue
  public val `value`: String,
) {
  REPORT_PENDING("A"),
  REPORT_DISMISSED("B"),
  REPORT_ITEM_TAKE_DOWN("C"),
  REPORT_ITEM_UPDATED("D"),
  REPORT_CANCELLED("E"),
  REPORT_AUTO_DISMISSED("F"),
  REPORT_ILLEGAL_ESCALATION("G"),
  REPORT_ILLEGAL_TAKE_DOWN("H");

  public companion object {
    @JsonCreator
    @JvmStatic
    public fun fromValue(`value`: String): ContentReportStatus = when (value) {
      "A" -> ContentReportStatus.REPORT_PENDING

      "B" -> ContentReportStatus.REPORT_DISMISSED

      "C" -> ContentReportStatus.REPORT_ITEM_TAKE_DOWN

      "D" -> ContentReportStatus.REPORT_ITEM_UPDATED

      "E" -> ContentReportStatus.REPORT_CANCELLED

      "F" -> ContentReportStatus.REPORT_AUTO_DISMISSED

      "G" -> ContentReportStatus.REPORT_ILLEGAL_ESCALATION

      "H" -> ContentReportStatus.REPORT_ILLEGAL_TAKE_DOWN

      else -> throw IllegalArgumentException("unknown ContentReportStatus value: $value")
    }}
}

/**
 * Has no code mapping, so it is read and written by constant name.
 */
public enum class DecisionMethod {
    MANUAL_DECISION,
    AUTOMATED_DECISION,
    PARTIALLY_AUTOMATED_DECISION 
  }

/**
 * Read and written by constant name.
 */
public enum class DetectionMethod {
    MANUAL_DETECTION,
    AUTOMATED_DETECTION 
  }

/**
 * Codes "A" to "H" follow declaration order. As elsewhere, fromValue duplicates the constructor
 * codes and throws on any string outside that set.
 */
public enum class Ethnicity(
  @get:JsonValue
  public val `value`: String,
) {
  ETHNICITY_ASIAN("A"),
  ETHNICITY_BLACK("B"),
  ETHNICITY_EAST_ASIAN("C"),
  ETHNICITY_HISPANIC("D"),
  ETHNICITY_MIDDLE_EASTERN("E"),
  ETHNICITY_SOUTH_ASIAN("F"),
  ETHNICITY_SOUTHEAST_ASIAN("G"),
  ETHNICITY_WHITE("H");

  public companion object {
    @JsonCreator
    @JvmStatic
    public fun fromValue(`value`: String): Ethnicity = when (value) {
      "A" -> Ethnicity.ETHNICITY_ASIAN

      "B" -> Ethnicity.ETHNICITY_BLACK

      "C" -> Ethnicity.ETHNICITY_EAST_ASIAN

      "D" -> Ethnicity.ETHNICITY_HISPANIC

      "E" -> Ethnicity.ETHNICITY_MIDDLE_EASTERN

      "F" -> Ethnicity.ETHNICITY_SOUTH_ASIAN

      "G" -> Ethnicity.ETHNICITY_SOUTHEAST_ASIAN

      "H" -> Ethnicity.ETHNICITY_WHITE

      else -> throw IllegalArgumentException("unknown Ethnicity value: $value")
    }}
}

/**
 * Read and written by constant name, so renaming a constant changes stored or sent JSON.
 */
public enum class EventLogOutcome {
    TASK_APPROVED,
    TASK_REJECTED,
    TASK_UNDONE,
    SNAPSHOT 
  }

/**
 * The codes are not in declaration order. INCORRECT_LABELLING, declared seventh, is "C", and OTHER
 * is "H", while the constants after LOW_QUALITY continue from "I".
 */
enum class ReportedReason {
  NOT_SAFE_FOR_WORK,
  NOT_SAFE_FOR_CHILDREN,
  OFFENSIVE,
  INACCURATE_METADATA,
  CORRUPT,
  LOW_QUALITY,
  INCORRECT_LABELLING,
  GRAPHIC_VIOLENCE,
  SEXUALLY_EXPLICIT_CONTENT,
  POLITICAL_PARTIALITY,
  HATEFUL_OR_DISCRIMINATORY,
  PROHIBITED_CONTENT,
  COPYRIGHT_BLOCKED,
  OTHER;

  @JsonValue
  fun getValue(): String =
      when (this) {
        NOT_SAFE_FOR_WORK -> "A"
        NOT_SAFE_FOR_CHILDREN -> "B"
        OFFENSIVE -> "D"
        INACCURATE_METADATA -> "E"
        CORRUPT -> "F"
        LOW_QUALITY -> "G"
        INCORRECT_LABELLING -> "C"
        GRAPHIC_VIOLENCE -> "I"
        SEXUALLY_EXPLICIT_CONTENT -> "J"
        POLITICAL_PARTIALITY -> "K"
        HATEFUL_OR_DISCRIMINATORY -> "L"
        PROHIBITED_CONTENT -> "M"
        COPYRIGHT_BLOCKED -> "N"
        OTHER -> "H"
      }

  /**
   * Must stay the exact inverse of getValue. For example, fromValue("C") returns
   * INCORRECT_LABELLING, not OFFENSIVE, which is "D".
   */
  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): ReportedReason =
        when (value) {
          "A" -> NOT_SAFE_FOR_WORK
          "B" -> NOT_SAFE_FOR_CHILDREN
          "D" -> OFFENSIVE
          "E" -> INACCURATE_METADATA
          "F" -> CORRUPT
          "G" -> LOW_QUALITY
          "C" -> INCORRECT_LABELLING
          "I" -> GRAPHIC_VIOLENCE
          "J" -> SEXUALLY_EXPLICIT_CONTENT
          "K" -> POLITICAL_PARTIALITY
          "L" -> HATEFUL_OR_DISCRIMINATORY
          "M" -> PROHIBITED_CONTENT
          "N" -> COPYRIGHT_BLOCKED
          "H" -> OTHER
          else -> throw IllegalArgumentException("unknown ReportedReason value: $value")
        }
  }
}

/**
 * Has no code mapping, so each reason travels by constant name. Changing a name breaks reading of
 * data written with the old name.
 */
enum class ReviewActionReason {
  QUALITY_REASON,
  CURATION_REASON,
  UNCHANGED_REASON,
  REINSTATEMENT_ON_APPEAL,
  REQUESTED_BY_GOVT_AUTHORITY,
  SEXUAL_ADULT_THEMES,
  SEXUAL_NON_CONSENSUAL_INTIMATE_IMAGERY,
  SEXUAL_SEXUALLY_EXPLICIT,
  SEXUAL_CHILD_SEXUAL_ABUSE_MATERIAL,
  HATE_SPEECH_DISCRIMINATION_RELIGION,
  HATE_SPEECH_DISCRIMINATION_ORIGIN,
  HATE_SPEECH_DISCRIMINATION_GENDER,
  HATE_SPEECH_DISCRIMINATION_SEXUALITY,
  HATE_SPEECH_DISCRIMINATION_DISABILITY,
  HATE_SPEECH_DISCRIMINATION_PROTECTED_GROUP,
  REPRESENTATION_RELIGION,
  REPRESENTATION_ORIGIN,
  REPRESENTATION_GENDER,
  REPRESENTATION_SEXUALITY,
  REPRESENTATION_DISABILITY,
  REPRESENTATION_PROTECTED_GROUP,
  REPRESENTATION_NON_PROTECTED_GROUP,
  ABUSE_NAMED_INDIVIDUAL_HARASSMENT,
  ABUSE_DOXXING,
  ABUSE_NON_PROTECTED_GROUPS_HARASSMENT,
  VIOLENCE_GORE_VIOLENT_HARM,
  VIOLENCE_GORE_VIOLENT_EXTREMISM,
  VIOLENCE_GORE_SELF_HARM,
  VIOLENCE_GORE_GRAPHIC_VIOLENCE,
  ILLEGAL_OR_REGULATED_CONTENT_ILLEGAL_ACTIVITIES,
  ILLEGAL_OR_REGULATED_CONTENT_ILLEGAL_OR_REGULATED_DRUGS,
  ILLEGAL_OR_REGULATED_CONTENT_ILLEGAL_OR_REGULATED_WEAPONS,
  ILLEGAL_OR_REGULATED_CONTENT_COPYRIGHT_TRADEMARK_INFRINGEMENT,
  DECEPTIVE_OR_MISLEADING_MISLEADING,
  DECEPTIVE_OR_MISLEADING_MANIPULATED,
  DECEPTIVE_OR_MISLEADING_FABRICATED,
  DECEPTIVE_OR_MISLEADING_IMPOSTER,
  DECEPTIVE_OR_MISLEADING_SATIRE_OR_PARODY,
  DECEPTIVE_OR_MISLEADING_SCAM,
  DECEPTIVE_OR_MISLEADING_PHISHING,
  DECEPTIVE_OR_MISLEADING_MEDICAL_GAI,
  DECEPTIVE_OR_MISLEADING_POLITICAL_GAI,
  DECEPTIVE_OR_MISLEADING_SPAM,
  BRAND_REPRESENTATION_POLITICAL_PARTIALITY,
  OTHER_REASON
}

/**
 * Read and written by constant name.
 */
enum class ReviewActionSource {
  INITIAL_REVIEW_SOURCE,
  AUDIT_QUEUE_SOURCE,
  CONTENT_REPORT_SOURCE,
  ELEMENTS_ADMIN_SOURCE,
  TEMPLATE_ADMIN_SOURCE,
  SWEEPER_SOURCE
}

/**
 * Read and written by constant name.
 */
enum class ReviewActionType {
  STATUS_CHANGE,
  AGE_RATING_CHANGE,
  CONTENT_SUBTYPE_CHANGE,
  METADATA_CHANGE,
  UNCHANGED
}

/**
 * The codes start at "D" and are not in declaration order. AUDIO is "M", MEDIA is "D", and the
 * collection types take "I" to "L".
 */
enum class ReviewItemType {
  AUDIO,
  AUDIO_TRACK,
  AUDIO_EFFECT,
  MEDIA,
  MEDIA_GRAPHIC,
  MEDIA_PHOTO,
  VIDEO,
  STICKER,
  TEMPLATE,
  EDUCATION_TEMPLATE,
  GRAPHIC_COLLECTION,
  PHOTO_COLLECTION,
  VIDEO_COLLECTION,
  STICKER_COLLECTION;

  /**
   * The exhaustive when forces every new constant to get a code before this compiles.
   */
  @JsonValue
  fun getValue(): String =
      when (this) {
        AUDIO -> "M"
        AUDIO_TRACK -> "N"
        AUDIO_EFFECT -> "O"
        MEDIA -> "D"
        MEDIA_GRAPHIC -> "E"
        MEDIA_PHOTO -> "F"
        VIDEO -> "G"
        STICKER -> "H"
        TEMPLATE -> "P"
        EDUCATION_TEMPLATE -> "Q"
        GRAPHIC_COLLECTION -> "I"
        PHOTO_COLLECTION -> "J"
        VIDEO_COLLECTION -> "K"
        STICKER_COLLECTION -> "L"
      }

  /**
   * Unmapped codes, including "A" to "C", which no constant uses, throw IllegalArgumentException.
   */
  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): ReviewItemType =
        when (value) {
          "M" -> AUDIO
          "N" -> AUDIO_TRACK
          "O" -> AUDIO_EFFECT
          "D" -> MEDIA
          "E" -> MEDIA_GRAPHIC
          "F" -> MEDIA_PHOTO
          "G" -> VIDEO
          "H" -> STICKER
          "P" -> TEMPLATE
          "Q" -> EDUCATION_TEMPLATE
          "I" -> GRAPHIC_COLLECTION
          "J" -> PHOTO_COLLECTION
          "K" -> VIDEO_COLLECTION
          "L" -> STICKER_COLLECTION
          else -> throw IllegalArgumentException("unknown ReviewItemType value: $value")
        }
  }
}

/**
 * Five statuses coded "A" to "E" in declaration order.
 */
enum class ReviewStatus {
  REVIEW_PENDING,
  REVIEW_APPROVED,
  REVIEW_REJECTED,
  REVIEW_FAILED,
  REVIEW_CANCELLED;

  @JsonValue
  fun getValue(): String =
      when (this) {
        REVIEW_PENDING -> "A"
        REVIEW_APPROVED -> "B"
        REVIEW_REJECTED -> "C"
        REVIEW_FAILED -> "D"
        REVIEW_CANCELLED -> "E"
      }

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): ReviewStatus =
        when (value) {
          "A" -> REVIEW_PENDING
          "B" -> REVIEW_APPROVED
          "C" -> REVIEW_REJECTED
          "D" -> REVIEW_FAILED
          "E" -> REVIEW_CANCELLED
          else -> throw IllegalArgumentException("unknown ReviewStatus value: $value")
        }
  }
}

/**
 * Two codes. fromValue("B") returns QA_WEEKLY_COUNT.
 */
enum class StatsType {
  WEEKLY_COUNT,
  QA_WEEKLY_COUNT;

  @JsonValue
  fun getValue(): String =
      when (this) {
        WEEKLY_COUNT -> "A"
        QA_WEEKLY_COUNT -> "B"
      }

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): StatsType =
        when (value) {
          "A" -> WEEKLY_COUNT
          "B" -> QA_WEEKLY_COUNT
          else -> throw IllegalArgumentException("unknown StatsType value: $value")
        }
  }
}

/**
 * The codes are not in declaration order. TASK_UNAVAILABLE, declared first, writes "E",
 * TASK_AVAILABLE writes "A", and the two ANALYSIS states take "G" and "H".
 */
enum class TaskStatus {
  TASK_UNAVAILABLE,
  ANALYSIS_AVAILABLE,
  ANALYSIS_PENDING,
  TASK_AVAILABLE,
  TASK_PENDING,
  TASK_COMPLETED,
  TASK_CANCELLED;

  @JsonValue
  fun getValue(): String =
      when (this) {
        TASK_UNAVAILABLE -> "E"
        ANALYSIS_AVAILABLE -> "G"
        ANALYSIS_PENDING -> "H"
        TASK_AVAILABLE -> "A"
        TASK_PENDING -> "B"
        TASK_COMPLETED -> "C"
        TASK_CANCELLED -> "F"
      }

  /**
   * Reverses getValue exactly. fromValue("A") returns TASK_AVAILABLE, and "D", which no constant
   * uses, throws.
   */
  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): TaskStatus =
        when (value) {
          "E" -> TASK_UNAVAILABLE
          "G" -> ANALYSIS_AVAILABLE
          "H" -> ANALYSIS_PENDING
          "A" -> TASK_AVAILABLE
          "B" -> TASK_PENDING
          "C" -> TASK_COMPLETED
          "F" -> TASK_CANCELLED
          else -> throw IllegalArgumentException("unknown TaskStatus value: $value")
        }
  }
}
}
