/*
 * Holds the enums used by template access-control data. Principal and rule-origin types carry no
 * custom mapping. Access levels and restrictions map to single-letter JSON codes: getValue writes
 * each code and the companion fromValue reads it back, so both tables must change together.
 */
package com.lorretor.template.acl.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

@Suppress("unused", "ClassName")
object TemplateAclProto {

    object TemplateAclPrincipal {
        enum class Type {
            USER_PRINCIPAL,
            GROUP_PRINCIPAL,
            BRAND_PRINCIPAL,
            SHARE_PRINCIPAL
        }
    }

    object TemplateAclRuleOrigin {
        enum class Type {
            USER,
            FOLDER,
            MANUAL
        }
    }

    enum class TemplateAclAccess {
        VIEWER,
        EDITOR,
        ADMIN,
        OWNER;

        /**
         * Renaming a constant leaves its JSON code unchanged, but editing a letter here changes
         * the stored form. Codes written before the edit would then decode to a different level or
         * fail to decode.
         */
        @JsonValue
        fun getValue() = when (this) {
            VIEWER -> "A"
            EDITOR -> "B"
            ADMIN -> "C"
            OWNER -> "D"
        }

        companion object {
            /**
             * Matches only the exact uppercase letter, so "a" or "" throws
             * IllegalArgumentException, and Jackson reports that as a failed read of the field.
             */
            @JsonCreator
            @JvmStatic
            fun fromValue(value: String): TemplateAclAccess = when (value) {
                "A" -> VIEWER
                "B" -> EDITOR
                "C" -> ADMIN
                "D" -> OWNER
                else -> throw IllegalArgumentException("unknown TemplateAclAccess value: $value")
            }
        }
    }

    enum class TemplateAclRestriction {
        RESTRICTED,
        BLOCKED;

        /**
         * These letters overlap with TemplateAclAccess: "B" is EDITOR there but RESTRICTED here,
         * so a code means something only together with the field's declared type.
         */
        @JsonValue
        fun getValue() = when (this) {
            RESTRICTED -> "B"
            BLOCKED -> "C"
        }

        companion object {
            @JsonCreator
            @JvmStatic
            fun fromValue(value: String): TemplateAclRestriction = when (value) {
                "B" -> RESTRICTED
                "C" -> BLOCKED
                else -> throw IllegalArgumentException("unknown TemplateAclRestriction value: $value")
            }
        }
    }
}
