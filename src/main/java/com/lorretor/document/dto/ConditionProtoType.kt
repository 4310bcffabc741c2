/*
 * Tells unary conditions from binary ones; it has no @JsonValue, so Jackson writes the constant
 * names.
 */
package com.lorretor.document.dto

enum class ConditionProtoType {
    UNARY,
    BINARY
}
