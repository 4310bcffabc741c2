/*
 * Enum of CUSTOM and DESIGN_SPEC; Jackson writes each constant by its name.
 */
package com.lorretor.usage.dto

enum class ResizeTargetType {
    CUSTOM, DESIGN_SPEC
}
