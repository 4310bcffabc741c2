/*
 * Collects the enums used by share, upload and email share payloads. Some are top-level and others
 * sit under otherwise empty classes named after their message. Most carry no wire mapping and pass
 * through JSON by constant name. Those built with a value parameter instead write that letter
 * through JsonValue and read it back with a JsonCreator factory that throws
 * IllegalArgumentException on anything unlisted. In those enums the codes start at "B" and follow
 * declaration order, and the constructor argument and the fromValue branches must be changed
 * together.
 */
package com.lorretor.share.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

class ShareProto {
  /**
   * This is a plain enum, so under Jackson's default handling the constant name itself is the JSON
   * value, and renaming UPLOAD_NOW, for example, breaks existing payloads.
   */
  public enum class Action {
      UPLOAD_NOW,
      SCHEDULE_FOR_DATE,
      APPEND_TO_QUEUE,
      PREPEND_TO_QUEUE
  }

  class CreateEmailShareRequest {

    public enum class Type {
        ATTACHMENT,
        PRESENTATION,
        PARTNER_PRINT,
        PARTNER_CUSTOMER
    }
  }

  class CreateEmailShareResponse {

    public enum class Type {
        SUCCESS,
        FAILURE,
        RECAPTCHA
    }
  }

  class CreateShareResponse {

    public enum class Type {
        SUCCESS,
        ERROR
    }
  }

  class CustomEvent {

    /**
     * Uses the same letters as UploadTask.TeamAccess, but it is a separate type, so values of one
     * cannot be assigned to the other without mapping.
     */
    public enum class CustomEventTeamAccess(
        @get:JsonValue
        public val `value`: String,
    ) {
        NONE("B"),
        VIEW("C");

        public companion object {
            /**
             * Jackson calls this static factory for each incoming string. "B" gives NONE and "C"
             * gives VIEW, but "D", which TargetQueueTeamAccess accepts, throws here.
             */
            @JvmStatic
            @JsonCreator
            public fun fromValue(`value`: String): ShareProto.CustomEvent.CustomEventTeamAccess = when (value) {
                "B" -> NONE
                "C" -> VIEW
                else -> throw IllegalArgumentException("unknown CustomEventTeamAccess value: $value")
            }
        }
    }
  }

  public enum class CustomEventProjection(
      @get:JsonValue
      public val `value`: String,
  ) {
      LINKED_DOCUMENTS("B"),
      LINKED_UPLOAD_TASKS("C");

      public companion object {
          @JvmStatic
          @JsonCreator
          public fun fromValue(`value`: String): ShareProto.CustomEventProjection = when (value) {
              "B" -> LINKED_DOCUMENTS
              "C" -> LINKED_UPLOAD_TASKS
              else -> throw IllegalArgumentException("unknown CustomEventProjection value: $value")
          }
      }
  }

  public enum class DocumentSchema {
      WEB_1,
      WEB_2
  }

  class EmailShare {

    public enum class EmailShareError {
        REJECTED,
        TOO_LARGE,
        SERVER_ERROR
    }

    /**
     * Declaration order matters only to ordinal(), since on the wire each constant goes by name.
     * Inserting a constant leaves JSON unaffected but shifts the ordinals after it.
     */
    public enum class EmailShareStatus {
        NEW,
        WAITING_FOR_MEDIA,
        PROCESSING_MEDIA,
        MEDIA_PROCESSED,
        MEDIA_GENERATION_FAILED,
        SENDING_EMAIL,
        SUCCESS,
        FAILED
    }
  }

  class Endpoint {

    public enum class Type {
        INTERNAL,
        APP
    }
  }

  public enum class ItemType(
      @get:JsonValue
      public val `value`: String,
  ) {
      /**
       * ItemType has a single constant, so fromValue accepts only "B" and every other code,
       * including an empty string, throws.
       */
      DESIGN("B");

      public companion object {
          @JvmStatic
          @JsonCreator
          public fun fromValue(`value`: String): ShareProto.ItemType = when (value) {
              "B" -> DESIGN
              else -> throw IllegalArgumentException("unknown ItemType value: $value")
          }
      }
  }

  public enum class MoveType {
      APPEND,
      PREPEND,
      INSERT
  }

  class NestedItem {

    public enum class Type {
        FILE,
        FOLDER
    }
  }

  public enum class PreparationStatus {
      PREPARATION_REQUIRED,
      PREPARATION_STARTED,
      PREPARATION_COMPLETED,
      PREPARATION_FAILED
  }

  public enum class Privacy {
      PRIVATE,
      CUSTOM,
      PUBLIC
  }

  class PublishExtension {

    public enum class ExtensionLayout {
        SIMPLE,
        LIST,
        NESTED
    }
  }

  class SendToPhoneRequest {

    public enum class Type {
        EMAIL,
        SMS
    }
  }

  class SendToPhoneResponse {

    public enum class Type {
        SUCCESS,
        ERROR,
        RECAPTCHA
    }
  }

  public enum class ShareFileFormat {
      PNG,
      PDF,
      JPG,
      PPTX,
      MP4,
      GIF
  }

  public enum class SignatureType {
      WECHAT_URL
  }

  public enum class Status {
      NEW,
      IN_PROGRESS,
      SUCCESS,
      FAILURE
  }

  class TargetQueue {

    public enum class TargetQueueAction(
        @get:JsonValue
        public val `value`: String,
    ) {
        /**
         * Shares its letters with TargetQueueTeamAccess, but "B" means VIEW here and NONE there,
         * so a code only has meaning together with its enum type.
         */
        VIEW("B"),
        PUBLISH("C"),
        MANAGE("D");

        public companion object {
            @JvmStatic
            @JsonCreator
            public fun fromValue(`value`: String): ShareProto.TargetQueue.TargetQueueAction = when (value) {
                "B" -> VIEW
                "C" -> PUBLISH
                "D" -> MANAGE
                else -> throw IllegalArgumentException("unknown TargetQueueAction value: $value")
            }
        }
    }
  }

  class TargetQueueReference {

    public enum class Type {
        INTERNAL,
        APP
    }
  }

  /**
   * Extends the CustomEvent team access codes with PUBLISH as "D", while NONE and VIEW keep the
   * same letters as there.
   */
  public enum class TargetQueueTeamAccess(
      @get:JsonValue
      public val `value`: String,
  ) {
      NONE("B"),
      VIEW("C"),
      PUBLISH("D");

      public companion object {
          @JvmStatic
          @JsonCreator
          public fun fromValue(`value`: String): ShareProto.TargetQueueTeamAccess = when (value) {
              "B" -> NONE
              "C" -> VIEW
              "D" -> PUBLISH
              else -> throw IllegalArgumentException("unknown TargetQueueTeamAccess value: $value")
          }
      }
  }

  class TargetQueueType {

    public enum class Type {
        INTERNAL,
        APP
    }
  }

  class UpdateCustomEventRequest {

    public enum class RecurrenceRuleUpdateType(
        @get:JsonValue
        public val `value`: String,
    ) {
        THIS_EVENT("B"),
        FUTURE_EVENTS("C"),
        ALL_EVENTS("D");

        public companion object {
            @JvmStatic
            @JsonCreator
            public
                    /**
                     * Although it is split across two lines, this is an ordinary static factory.
                     * Each of the three codes maps to exactly one update scope, and anything else
                     * stops deserialization with the offending value in the message.
                     */
                    fun fromValue(`value`: String): ShareProto.UpdateCustomEventRequest.RecurrenceRuleUpdateType {
                return when (value) {
                    "B" -> THIS_EVENT
                    "C" -> FUTURE_EVENTS
                    "D" -> ALL_EVENTS
                    else -> throw IllegalArgumentException("unknown RecurrenceRuleUpdateType value: $value")
                }
            }
        }
    }
  }

  class UpdateTargetQueueResponse {

    public enum class Type {
        SUCCESS,
        ERROR
    }
  }

  class UploadKeyShare {

    public enum class UploadKeyProvider {
        DROPBOX,
        WECHAT
    }

    /**
     * Shares several names with EmailShare.EmailShareStatus, but the two enums are distinct types
     * with different constant sets, such as UPLOADING here and SENDING_EMAIL there.
     */
    public enum class UploadKeyShareStatus {
        NEW,
        WAITING_FOR_MEDIA,
        MEDIA_GENERATION_FAILED,
        MEDIA_PROCESSED,
        UPLOADING,
        SUCCESS,
        FAILED
    }
  }

  class UploadOperation {

    public enum class Type {
        MOVE,
        QUEUED_TO_SCHEDULED,
        SCHEDULED_TO_QUEUED,
        CLEAR,
        CHANGE_SCHEDULE
    }
  }

  class UploadTask {

    public enum class TeamAccess(
        @get:JsonValue
        public val `value`: String,
    ) {
        NONE("B"),
        VIEW("C");

        public companion object {
            @JvmStatic
            @JsonCreator
            public fun fromValue(`value`: String): ShareProto.UploadTask.TeamAccess = when (value) {
                "B" -> NONE
                "C" -> VIEW
                else -> throw IllegalArgumentException("unknown TeamAccess value: $value")
            }
        }
    }
  }

  public enum class UploadTaskStatus {
      WAITING_FOR_MEDIA,
      READY_FOR_UPLOAD,
      MEDIA_GENERATION_FAILED,
      LOCKED_FOR_UPLOAD,
      UPLOAD_IN_PROGRESS,
      UPLOAD_COMPLETED,
      UPLOAD_FAILED,
      SKIPPED,
      PAUSED,
      DRAFT
  }

  public enum class UploadType {
      QUEUED,
      SCHEDULED,
      MANUAL
  }
}
