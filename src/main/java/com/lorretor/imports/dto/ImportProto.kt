/*
 * Holds the shared enum vocabulary for importing content and tracking its review, listing and
 * rejection, all nested inside ImportProto. Two kinds appear. Plain enums are read and written by
 * Jackson under their constant names by default. Coded enums carry a value string: Jackson writes
 * it through the @JsonValue getter and reads it back through the companion's @JsonCreator
 * fromValue. Each fromValue must be the exact inverse of its constructor strings, or a value that
 * serializes fine will throw when read back. Several small classes hold only a nested Type or
 * Query enum, so each request or response gets its own type even where the constants match.
 */
package com.lorretor.imports.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Declares no properties or functions; it only encloses the enums, which callers reach as
 * ImportProto.AgeRating and so on.
 */
class ImportProto {
  enum class AgeRating {
      GENERAL, PARENTAL_GUIDANCE,
  }

  enum class AudioRecordingType {
      MUSIC, SFX,
  }

  /**
   * Constant names carry an AUDIO_ prefix but the wire string does not, so AUDIO_APPROVED is
   * written as "APPROVED". VideoReviewStatus and MediaReviewStatus use some of the same strings,
   * so only the declared type of a field decides which enum a string like "APPROVED" becomes.
   */
  enum class AudioReviewStatus(@get:JsonValue val value: kotlin.String) {
      AUDIO_NOT_APPLICABLE("NOT_APPLICABLE"),
      AUDIO_UNREVIEWED("UNREVIEWED"),
      AUDIO_APPROVED("APPROVED"),
      AUDIO_REJECTED("REJECTED"),
      AUDIO_HARD_REJECTED("HARD_REJECTED");

      companion object {
          @JsonCreator
          @JvmStatic
          fun fromValue(value: kotlin.String) = when(value) {
              "NOT_APPLICABLE" -> AUDIO_NOT_APPLICABLE
              "UNREVIEWED" -> AUDIO_UNREVIEWED
              "APPROVED" -> AUDIO_APPROVED
              "REJECTED" -> AUDIO_REJECTED
              "HARD_REJECTED" -> AUDIO_HARD_REJECTED
              else -> throw IllegalArgumentException("unknown AudioReviewStatus value: $value")
          }
      }
  }

  enum class AudioSegment(@get:JsonValue val value: kotlin.String) {
      AUDIO_LISTED("LISTED"),
      AUDIO_UNLISTED("UNLISTED"),
      AUDIO_TRASHED("TRASHED");

      companion object {
          @JsonCreator
          @JvmStatic
          fun fromValue(value: kotlin.String) = when(value) {
              "LISTED" -> AUDIO_LISTED
              "UNLISTED" -> AUDIO_UNLISTED
              "TRASHED" -> AUDIO_TRASHED
              else -> throw IllegalArgumentException("unknown AudioSegment value: $value")
          }
      }
  }

  /**
   * Shares JPG, PNG, SVG and EPS with ImportGroup.Type but is a separate type. SET has no
   * same-named constant there, so converting by name with valueOf would throw for SET.
   */
  enum class BulkImportGroupType {
      JPG, PNG, SVG, EPS, SET,
  }

  enum class ContentChangeResult {
      CHANGE_SUCCESS, CHANGE_SKIPPED,
  }

  enum class ContentChannel {
      PRODUCTION, ACQUISITION, PARTNERSHIP, ELEMENT_CREATOR, CANVA_GROUP, CREATORS_PROGRAM,
  }

  class ContentStateSnapshot {

    enum class Type {
        MEDIA_STATE_SNAPSHOT, VIDEO_STATE_SNAPSHOT, AUDIO_STATE_SNAPSHOT,
    }
  }

  enum class ContentSubchannel {
      MARKETPLACE_DESIGNER, TRULY_LOCAL, DIVERSITY_FUND, CANVA_SUBSIDIARY, INGREDIENT_STUDIO_PRODUCTION, CANVA_INTERNAL, CREATIVE_COMMONS_OPEN_LICENSE,
  }

  class CopyContentRequest {

    /**
     * CopyContentRequest.Type and CopyContentResponse.Type list the same constants yet are
     * distinct types. Carrying a value from a request into a response needs an explicit mapping,
     * such as valueOf(name).
     */
    enum class Type {
        PUBLICIFY, DUMMY,
    }
  }

  class CopyContentResponse {

    enum class Type {
        PUBLICIFY, DUMMY,
    }
  }

  class CreateCanAiTrainBackfillJobRequest {

    enum class Type {
        BY_BRAND, BY_CONTENT_ID,
    }
  }

  class CreateContentRequest {

    /**
     * The same VIDEO, MEDIA pair is declared separately in CreateContentRequest,
     * CreateContentResponse, CreateIdReservationRequest and CreateUploadFormRequest. Each is its
     * own type, and none converts implicitly to another.
     */
    enum class Type {
        VIDEO, MEDIA,
    }
  }

  class CreateContentResponse {

    enum class Type {
        VIDEO, MEDIA,
    }
  }

  class CreateIdReservationRequest {

    enum class Type {
        VIDEO, MEDIA,
    }
  }

  class CreateUploadFormRequest {

    enum class Type {
        VIDEO, MEDIA,
    }
  }

  enum class ExternalAudioSource {
      AUDIO_SOCKET, PIXABAY_AUDIO, SEVEN_DIGITAL, SOUND_COLLECTION, ARTLIST_AUDIO,
  }

  enum class ExternalMediaSource {
      PEXELS_MEDIA, PIXABAY_MEDIA, GETTY_MEDIA, VCG_MEDIA,
  }

  enum class ExternalVideoSource {
      PIXABAY_VIDEO, PEXELS_VIDEO, GETTY_VIDEO, CANVA_VIDEO, VCG_VIDEO, ARTLIST_VIDEO,
  }

  class FindUploadJobsRequest {

    enum class Query {
        IDS, TIME,
    }
  }

  /**
   * Matches PublicifyContentType constant for constant, but with a different prefix (MEDIA_CONTENT
   * versus PUBLICIFY_MEDIA_CONTENT). Name-based conversion between the two fails, so an explicit
   * mapping is needed.
   */
  enum class ImportContentType {
      MEDIA_CONTENT, VIDEO_CONTENT, AUDIO_CONTENT,
  }

  /**
   * Written by constant name like the other plain enums. The CREATE_UPLOAD_FORM_, CREATE_CONTENT_
   * and QUEUE_ prefixes are only part of the names; the enum attaches no grouping or behavior to
   * them.
   */
  enum class ImportError {
      CREATE_UPLOAD_FORM_UNSUPPORTED_CONTENT_TYPE, CREATE_CONTENT_UNSUPPORTED_PAID_CONTENT_TYPE, QUEUE_LARGE_FILE, QUEUE_ILLEGAL_SVG, QUEUE_CORRUPT_CSV, QUEUE_DUPLICATE_FILENAME, QUEUE_CORRUPTED_JPEG_PNG, QUEUE_TOTAL_FILE_SIZES, QUEUE_ILLEGAL_GIF, QUEUE_DUPLICATE_CSV_FILENAME, SERVER_ERROR, QUEUE_FILE_METADATA_NOT_FOUND, CREATE_CONTENT_DUPLICATE_CONTENT, MULTIPLE_MEDIA_TYPE_PER_COLLECTION, CREATE_COLLECTION, QUEUE_MAX_COLLECTION_SIZE_EXCEEDED, QUEUE_INCOMPLETE_INTENDED_AUDIENCE, QUEUE_INVALID_COUNTRY, QUEUE_INVALID_LANGUAGE, QUEUE_UNSUPPORTED_COLLECTION_TYPE, INVALID_CAMPAIGN_CODE, INVALID_CAMPAIGN_NAME, CREATE_UPLOAD_FORM_DUPLICATE_CONTENT, QUEUE_ILLEGAL_LOTTIE,
  }

  class ImportGroup {

    enum class Type {
        JPG, PNG, SVG, EPS, VECTOR_SET_GROUP, VIDEO_GROUP, HEIC, GIF, WEBP, AUDIO,
    }
  }

  enum class ImportJobPriority {
      LOW, HIGH,
  }

  enum class ImportJobStatus {
      PROCESSING, COMPLETE, FAILED, CANCELLED,
  }

  enum class ImportStatus {
      IMPORT_STATUS_PENDING, IMPORT_STATUS_IMPORTED, IMPORT_STATUS_APPROVED, IMPORT_STATUS_REJECTED, IMPORT_STATUS_FAILED, IMPORT_STATUS_MARKED_FOR_DELETION, IMPORT_STATUS_MARKED_FOR_HARD_REJECTION, IMPORT_STATUS_QUEUED_FOR_DELISTING, IMPORT_STATUS_DELISTED, IMPORT_STATUS_ADMIN_DELISTED, IMPORT_STATUS_QUEUED_FOR_SOFT_REJECTION, IMPORT_STATUS_SOFT_REJECTED, IMPORT_STATUS_ADMIN_SOFT_REJECTED, IMPORT_STATUS_IN_REVIEW, IMPORT_STATUS_SOFT_REJECTED_REVIEW, IMPORT_STATUS_HARD_REJECTED_REVIEW, IMPORT_STATUS_SENT_TO_IMPORT, IMPORT_STATUS_CONTENT_CREATED, IMPORT_STATUS_WAITING_FOR_REVIEW_CREATION, IMPORT_STATUS_RETRYABLE_FAILED,
  }

  enum class JobStatus {
      PENDING_STATUS, SUCCEEDED_STATUS, FAILED_STATUS, CANCELLED_STATUS,
  }

  enum class JobType {
      MEDIA_JOB, VIDEO_JOB,
  }

  enum class License {
      FREE, PAID,
  }

  /**
   * Wire strings are full words, "PENDING" through "COMPLETE", whereas RejectionJobStatus encodes
   * the same four state names as single letters. JSON for one type therefore cannot be read as the
   * other.
   */
  enum class ListingJobStatus(@get:JsonValue val value: kotlin.String) {
      LISTING_JOB_PENDING("PENDING"),
      LISTING_JOB_RUNNING("RUNNING"),
      LISTING_JOB_ERROR("ERROR"),
      LISTING_JOB_COMPLETE("COMPLETE");

      companion object {
          /**
           * For example, "RUNNING" returns LISTING_JOB_RUNNING. A constant name such as
           * "LISTING_JOB_RUNNING" is not accepted and throws.
           */
          @JsonCreator
          @JvmStatic
          fun fromValue(value: kotlin.String) = when(value) {
              "PENDING" -> LISTING_JOB_PENDING
              "RUNNING" -> LISTING_JOB_RUNNING
              "ERROR" -> LISTING_JOB_ERROR
              "COMPLETE" -> LISTING_JOB_COMPLETE
              else -> throw IllegalArgumentException("unknown ListingJobStatus value: $value")
          }
      }
  }

  enum class ListingServiceError {
      NOT_REJECTABLE, INVALID_STATE,
  }

  /**
   * Nine constants, each written as its name minus the MEDIA_ prefix. fromValue below has one
   * branch per constant, and the two lists must stay in step.
   */
  enum class MediaReviewStatus(@get:JsonValue val value: kotlin.String) {
      MEDIA_PENDING_SUBMISSION("PENDING_SUBMISSION"),
      MEDIA_PENDING_REVIEW("PENDING_REVIEW"),
      MEDIA_APPROVED("APPROVED"),
      MEDIA_SOFT_REJECTED("SOFT_REJECTED"),
      MEDIA_HARD_REJECTED("HARD_REJECTED"),
      MEDIA_ETCH_REJECTED("ETCH_REJECTED"),
      MEDIA_SET_REJECTED("SET_REJECTED"),
      MEDIA_DIFFICULT_VECTOR_REJECTED("DIFFICULT_VECTOR_REJECTED"),
      MEDIA_CANCELLED("CANCELLED");

      companion object {
          @JsonCreator
          @JvmStatic
          fun fromValue(value: kotlin.String) = when(value) {
              "PENDING_SUBMISSION" -> MEDIA_PENDING_SUBMISSION
              "PENDING_REVIEW" -> MEDIA_PENDING_REVIEW
              "APPROVED" -> MEDIA_APPROVED
              "SOFT_REJECTED" -> MEDIA_SOFT_REJECTED
              "HARD_REJECTED" -> MEDIA_HARD_REJECTED
              "ETCH_REJECTED" -> MEDIA_ETCH_REJECTED
              "SET_REJECTED" -> MEDIA_SET_REJECTED
              "DIFFICULT_VECTOR_REJECTED" -> MEDIA_DIFFICULT_VECTOR_REJECTED
              "CANCELLED" -> MEDIA_CANCELLED
              else -> throw IllegalArgumentException("unknown MediaReviewStatus value: $value")
          }
      }
  }

  /**
   * Wire codes are the single letters "B", "C" and "D". No constant uses "A", so fromValue("A")
   * throws like any unknown string.
   */
  enum class PostProcessingAction(@get:JsonValue val value: kotlin.String) {
      APPROVE("B"),
      REVIEW("C"),
      NOTIFY("D");

      companion object {
          @JsonCreator
          @JvmStatic
          fun fromValue(value: kotlin.String) = when(value) {
              "B" -> APPROVE
              "C" -> REVIEW
              "D" -> NOTIFY
              else -> throw IllegalArgumentException("unknown PostProcessingAction value: $value")
          }
      }
  }

  enum class PublicifyContentType {
      PUBLICIFY_MEDIA_CONTENT, PUBLICIFY_VIDEO_CONTENT, PUBLICIFY_AUDIO_CONTENT,
  }

  /**
   * The same letter means different things in different types: "C" is JOB_COMPLETE here,
   * REASON_COPYRIGHT in RejectionReasonCategory and REVIEW in PostProcessingAction. A code is only
   * meaningful together with the field's declared type.
   */
  enum class RejectionJobStatus(@get:JsonValue val value: kotlin.String) {
      JOB_PENDING("P"),
      JOB_RUNNING("R"),
      JOB_ERROR("E"),
      JOB_COMPLETE("C");

      companion object {
          @JsonCreator
          @JvmStatic
          fun fromValue(value: kotlin.String) = when(value) {
              "P" -> JOB_PENDING
              "R" -> JOB_RUNNING
              "E" -> JOB_ERROR
              "C" -> JOB_COMPLETE
              else -> throw IllegalArgumentException("unknown RejectionJobStatus value: $value")
          }
      }
  }

  enum class RejectionReasonCategory(@get:JsonValue val value: kotlin.String) {
      REASON_REVIEW("R"),
      REASON_PROBLEMATIC("P"),
      REASON_COPYRIGHT("C"),
      REASON_FRAUDULENT("F"),
      REASON_SANCTIONED("S"),
      REASON_OWNER_REQUEST("O");

      companion object {
          @JsonCreator
          @JvmStatic
          fun fromValue(value: kotlin.String) = when(value) {
              "R" -> REASON_REVIEW
              "P" -> REASON_PROBLEMATIC
              "C" -> REASON_COPYRIGHT
              "F" -> REASON_FRAUDULENT
              "S" -> REASON_SANCTIONED
              "O" -> REASON_OWNER_REQUEST
              else -> throw IllegalArgumentException("unknown RejectionReasonCategory value: $value")
          }
      }
  }

  enum class RejectionType(@get:JsonValue val value: kotlin.String) {
      SOFT("S"),
      HARD("H");

      companion object {
          @JsonCreator
          @JvmStatic
          fun fromValue(value: kotlin.String) = when(value) {
              "S" -> SOFT
              "H" -> HARD
              else -> throw IllegalArgumentException("unknown RejectionType value: $value")
          }
      }
  }

  /**
   * Overlaps the External*Source enums, but their names carry suffixes and spellings that differ
   * from these. Converting between Source and them requires an explicit table rather than valueOf.
   */
  enum class Source {
      PEXELS, PIXABAY, GETTY, VCG, UNSPLASH, WEB_UPLOADER, CANVA, GETTY_SIGNATURE, CONTENT_APP, AUDIOSOCKET,
  }

  enum class SourceBucket {
      CONTRIBUTOR, EXTERNAL, MEDIA_IMPORT, FTP,
  }

  enum class VideoContentType {
      VIDEO, STICKER, CLIP, VECTOR_STICKER,
  }

  /**
   * Has four constants and no HARD_REJECTED, unlike AudioReviewStatus, so "HARD_REJECTED" read
   * into a VideoReviewStatus field throws.
   */
  enum class VideoReviewStatus(@get:JsonValue val value: kotlin.String) {
      VIDEO_NOT_APPLICABLE("NOT_APPLICABLE"),
      VIDEO_UNREVIEWED("UNREVIEWED"),
      VIDEO_APPROVED("APPROVED"),
      VIDEO_REJECTED("REJECTED");

      companion object {
          @JsonCreator
          @JvmStatic
          fun fromValue(value: kotlin.String) = when(value) {
              "NOT_APPLICABLE" -> VIDEO_NOT_APPLICABLE
              "UNREVIEWED" -> VIDEO_UNREVIEWED
              "APPROVED" -> VIDEO_APPROVED
              "REJECTED" -> VIDEO_REJECTED
              else -> throw IllegalArgumentException("unknown VideoReviewStatus value: $value")
          }
      }
  }

  enum class VideoSegment(@get:JsonValue val value: kotlin.String) {
      VIDEO_LISTED("LISTED"),
      VIDEO_UNLISTED("UNLISTED"),
      VIDEO_TRASHED("TRASHED");

      companion object {
          @JsonCreator
          @JvmStatic
          fun fromValue(value: kotlin.String) = when(value) {
              "LISTED" -> VIDEO_LISTED
              "UNLISTED" -> VIDEO_UNLISTED
              "TRASHED" -> VIDEO_TRASHED
              else -> throw IllegalArgumentException("unknown VideoSegment value: $value")
          }
      }
  }

  enum class Visibility {
      VISIBLE, INVISIBLE,
  }
}
