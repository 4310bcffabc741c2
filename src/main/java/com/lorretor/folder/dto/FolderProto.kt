/*
 * Gathers the enums used by folder and item messages, each nested under the message type it
 * belongs to. Enums without annotations are written and read by their constant names. The rest
 * (ActionError, TrashFolder2 ErrorType, the three FindFolders2 owner filters, PinStatus,
 * FolderState, FolderView and ItemState) emit a one-letter code through a @JsonValue getter and
 * decode it through a @JsonCreator fromValue. Within each enum those codes start at "B" and follow
 * declaration order, so the same letter means different things in different enums and must be
 * decoded with the right type.
 */
package com.lorretor.folder.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

class FolderProto {
  class AccessControlList {

    /**
     * These constants are serialized by name, so renaming or removing one changes the JSON this
     * type accepts.
     */
    enum class Access {
        VIEWER,
        EDITOR,
        ADMIN,
        OWNER,
    }
  }

  class AclPrincipal {

    enum class Type {
        BRAND_PRINCIPAL,
        GROUP_PRINCIPAL,
        USER_PRINCIPAL,
        ROLE_PRINCIPAL,
    }
  }

  class AclRuleOrigin {

    enum class Type {
        USER,
        FOLDER,
    }
  }

  /**
   * No constant maps to "A". fromValue("A") throws IllegalArgumentException like any other unknown
   * string, so every code sent must come from the value getter below.
   */
  enum class ActionError {
      FORBIDDEN,
      HAS_SUBFOLDERS,
      EXPIRED,
      ;

      companion object {
          /**
           * This must stay the inverse of the value getter. The getter's when covers every
           * constant and so forces a code for each new one, but nothing forces a matching branch
           * here.
           */
          @JvmStatic
          @JsonCreator
          fun fromValue(value: String): FolderProto.ActionError =
              when (value) {
                  "B" -> FORBIDDEN
                  "C" -> HAS_SUBFOLDERS
                  "D" -> EXPIRED
                  else -> throw IllegalArgumentException("unknown ActionError value: $value")
              }
      }

      // Short code used in the JSON form.
      @get:JsonValue
      val value: String
          get() =
              when (this) {
                  FORBIDDEN -> "B"
                  HAS_SUBFOLDERS -> "C"
                  EXPIRED -> "D"
              }
  }

  /**
   * ActionStatus.Type is written and read by name, so values such as IN_PROGRESS appear in JSON
   * exactly as declared.
   */
  class ActionStatus {

    enum class Type {
        COMPLETE,
        IN_PROGRESS,
        FAILED,
        CANCELED,
    }
  }

  /**
   * CreateBulkActionRequest.Type and GetBulkActionResponse.Type hold the same two names but are
   * distinct types. Code that moves a value from one to the other must convert it, for example by
   * name.
   */
  class CreateBulkActionRequest {

    enum class Type {
        MOVE,
        DELETE_ALL,
    }
  }

  class TrashFolder2Response {

    class TrashFolder2ErrorResponse {

      enum class ErrorType {
          HAS_SUBFOLDERS,
          ;

          /**
           * Even with one constant, this enum rejects any string other than "B".
           */
          companion object {
              @JvmStatic
              @JsonCreator
              fun fromValue(value: String): FolderProto.TrashFolder2Response.TrashFolder2ErrorResponse.ErrorType =
                  when (value) {
                      "B" -> HAS_SUBFOLDERS
                      else -> throw IllegalArgumentException("unknown ErrorType value: $value")
                  }
          }

          // Short code used in the JSON form.
          @get:JsonValue
          val value: String
              get() =
                  when (this) {
                      HAS_SUBFOLDERS -> "B"
                  }
      }
    }

    /**
     * SUCCESS and ERROR travel as those words, unlike the neighbouring ErrorType, which travels as
     * a letter.
     */
    enum class Type {
        SUCCESS,
        ERROR,
    }
  }

  class FindFolders2Request {

    class FindFolders2ByItemIdRequest {

      /**
       * The three owner-filter enums share the codes ANY = "B" and OWNED = "C" but are separate
       * types. Converting between these requests needs an explicit mapping, for example by name.
       */
      enum class FindFolders2ByItemIdOwnerFilter {
          ANY,
          OWNED,
          ;

          companion object {
              @JvmStatic
              @JsonCreator
              fun fromValue(value: String): FolderProto.FindFolders2Request.FindFolders2ByItemIdRequest.FindFolders2ByItemIdOwnerFilter =
                  when (value) {
                      "B" -> ANY
                      "C" -> OWNED
                      else -> throw IllegalArgumentException("unknown FindFolders2ByItemIdOwnerFilter value: $value")
                  }
          }

          // Short code used in the JSON form.
          @get:JsonValue
          val value: String
              get() =
                  when (this) {
                      ANY -> "B"
                      OWNED -> "C"
                  }
      }
    }

    class FindFolders2ByItemIdsForDecorationsRequest {

      enum class FindFolders2ByItemIdsForDecorationsOwnerFilter {
          ANY,
          OWNED,
          ;

          companion object {
              @JvmStatic
              @JsonCreator
              fun fromValue(value: String): FolderProto.FindFolders2Request.FindFolders2ByItemIdsForDecorationsRequest.FindFolders2ByItemIdsForDecorationsOwnerFilter =
                  when (value) {
                      "B" -> ANY
                      "C" -> OWNED
                      else ->
                          throw IllegalArgumentException(
                              "unknown FindFolders2ByItemIdsForDecorationsOwnerFilter value: $value"
                          )
                  }
          }

          // Short code used in the JSON form.
          @get:JsonValue
          val value: String
              get() =
                  when (this) {
                      ANY -> "B"
                      OWNED -> "C"
                  }
      }
    }

    class FindFolders2FindAllFoldersByItemsRequest {

      enum class FindFolders2FindAllFoldersByItemsOwnerFilter {
          ANY,
          OWNED,
          ;

          companion object {
              @JvmStatic
              @JsonCreator
              fun fromValue(value: String): FolderProto.FindFolders2Request.FindFolders2FindAllFoldersByItemsRequest.FindFolders2FindAllFoldersByItemsOwnerFilter =
                  when (value) {
                      "B" -> ANY
                      "C" -> OWNED
                      else ->
                          throw IllegalArgumentException(
                              "unknown FindFolders2FindAllFoldersByItemsOwnerFilter value: $value"
                          )
                  }
          }

          // Short code used in the JSON form.
          @get:JsonValue
          val value: String
              get() =
                  when (this) {
                      ANY -> "B"
                      OWNED -> "C"
                  }
      }
    }

    /**
     * All nine constants are written and read by name, so the JSON strings are exactly these
     * identifiers.
     */
    enum class Request {
        FIND_BY_FOLDER_KEYS_REQUEST,
        FIND_BY_ITEM_IDS_FOR_DECORATIONS_REQUEST,
        FIND_BY_ITEM_ID_REQUEST,
        FIND_BY_ROOT_OWNED,
        FIND_BY_ROOT_SHARED,
        FIND_BY_SHARED_TO_BRAND,
        FIND_BY_OWNED_BY_USER,
        FIND_BY_OWNED_BY_BRAND,
        FIND_ALL_FOLDERS_BY_ITEMS,
    }
  }

  class FindFoldersRpcRequest {

    enum class AccessFilter {
        OWNED_BY,
        VISIBLE_TO,
        ROOT_OWNED,
        ROOT_SHARED,
        SHARED_TO_BRAND,
    }
  }

  /**
   * Unlike ActionError, this enum has no letter codes, so it travels as MAX_DEPTH_EXCEEDED or
   * FOLDER_TREE_TOO_LARGE.
   */
  enum class FolderError {
      MAX_DEPTH_EXCEEDED,
      FOLDER_TREE_TOO_LARGE,
  }

  class ListFolderRequest {

    enum class FolderSortOrder {
        ASC,
        DESC,
    }

    enum class Decoration {
        SOCIAL,
        FOLDER,
        INGESTION_STATUS,
        SCHEDULE_SUMMARY,
    }

    /**
     * PINNED_ONLY is written as "C", and reading "C" gives PINNED_ONLY back; ALL is "B".
     */
    enum class PinStatus {
        ALL,
        PINNED_ONLY,
        ;

        companion object {
            @JvmStatic
            @JsonCreator
            fun fromValue(value: String): FolderProto.ListFolderRequest.PinStatus =
                when (value) {
                    "B" -> ALL
                    "C" -> PINNED_ONLY
                    else -> throw IllegalArgumentException("unknown PinStatus value: $value")
                }
        }

        // Short code used in the JSON form.
        @get:JsonValue
        val value: String
            get() =
                when (this) {
                    ALL -> "B"
                    PINNED_ONLY -> "C"
                }
    }

    enum class SortBy {
        DATE_MODIFIED,
        DATE_ADDED,
        NAME,
        DATE_CREATED,
        TYPE,
        DATE_PINNED,
    }
  }

  class Folder {

    /**
     * The six states map to "B" through "G": TRASHED is written as "D", and fromValue("D") returns
     * TRASHED. The letters are spelled out in both whens instead of being derived from ordinal.
     * Reordering the constants therefore leaves the JSON unchanged, while editing a letter changes
     * what existing JSON decodes to.
     */
    enum class FolderState {
        ACTIVE,
        TRASHING_IN_PROGRESS,
        TRASHED,
        SOFT_DELETION_IN_PROGRESS,
        SOFT_DELETED,
        HARD_DELETION_IN_PROGRESS,
        ;

        companion object {
            @JvmStatic
            @JsonCreator
            fun fromValue(value: String): FolderProto.Folder.FolderState =
                when (value) {
                    "B" -> ACTIVE
                    "C" -> TRASHING_IN_PROGRESS
                    "D" -> TRASHED
                    "E" -> SOFT_DELETION_IN_PROGRESS
                    "F" -> SOFT_DELETED
                    "G" -> HARD_DELETION_IN_PROGRESS
                    else -> throw IllegalArgumentException("unknown FolderState value: $value")
                }
        }

        // Short code used in the JSON form.
        @get:JsonValue
        val value: String
            get() =
                when (this) {
                    ACTIVE -> "B"
                    TRASHING_IN_PROGRESS -> "C"
                    TRASHED -> "D"
                    SOFT_DELETION_IN_PROGRESS -> "E"
                    SOFT_DELETED -> "F"
                    HARD_DELETION_IN_PROGRESS -> "G"
                }
    }

    enum class FolderType {
        MEDIA,
        DESIGN,
        MIXED,
    }

    /**
     * ORGANISING is "B" and SEQUENCED is "C". fromValue rejects any other string, including the
     * constant names themselves.
     */
    enum class FolderView {
        ORGANISING,
        SEQUENCED,
        ;

        companion object {
            @JvmStatic
            @JsonCreator
            fun fromValue(value: String): FolderProto.Folder.FolderView =
                when (value) {
                    "B" -> ORGANISING
                    "C" -> SEQUENCED
                    else -> throw IllegalArgumentException("unknown FolderView value: $value")
                }
        }

        // Short code used in the JSON form.
        @get:JsonValue
        val value: String
            get() =
                when (this) {
                    ORGANISING -> "B"
                    SEQUENCED -> "C"
                }
    }
  }

  class GetBulkActionResponse {

    enum class Type {
        MOVE,
        DELETE_ALL,
    }
  }

  /**
   * This enum shares names with FolderState but not codes: "C" decodes to TRASHED here and to
   * TRASHING_IN_PROGRESS in FolderState. A value must be read with the enum it was written from.
   */
  enum class ItemState {
      ACTIVE,
      TRASHED,
      SOFT_DELETED,
      ;

      companion object {
          @JvmStatic
          @JsonCreator
          fun fromValue(value: String): FolderProto.ItemState =
              when (value) {
                  "B" -> ACTIVE
                  "C" -> TRASHED
                  "D" -> SOFT_DELETED
                  else -> throw IllegalArgumentException("unknown ItemState value: $value")
              }
      }

      // Short code used in the JSON form.
      @get:JsonValue
      val value: String
          get() =
              when (this) {
                  ACTIVE -> "B"
                  TRASHED -> "C"
                  SOFT_DELETED -> "D"
              }
  }

  /**
   * This enum includes VIDEO and AUDIO, while Folder.FolderType has only MEDIA, DESIGN and MIXED;
   * the two enums are independent of each other.
   */
  enum class ItemType {
      DESIGN,
      FOLDER,
      MEDIA,
      DOCUMENT_TEMPLATE,
      TEMPLATE,
      VIDEO,
      AUDIO,
  }

  class ItemUpdate {

    enum class UpdateType {
        TITLE_CHANGE,
        VERSION_CHANGE,
        ITEM_TYPE_CHANGE,
        ITEM_STATE_CHANGE,
        ITEM_OWNER_CHANGE,
    }
  }

  enum class MarketplaceStatus {
      UNDER_REVIEW,
      APPROVED,
      REJECTED,
  }

  /**
   * PIN_REQUEST is the only constant, so by default Jackson fails on any other string when it
   * reads this type by name.
   */
  class UpdateFolderItemRequest {

    enum class Type {
        PIN_REQUEST,
    }
  }

  class UpdateFolderItemResponse {

    enum class Type {
        NOOP,
        UPDATED,
    }
  }
}
