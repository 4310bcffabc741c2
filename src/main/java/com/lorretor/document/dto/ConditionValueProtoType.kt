/*
 * Lists four kinds of condition value; it has no @JsonValue, so Jackson writes the constant names.
 */
package com.lorretor.document.dto

enum class ConditionValueProtoType {
    BOOLEAN,
    NUMBER,
    TEXT,
    ABSOLUTE_DATE
}
