package com.lorretor.feature.dto

/**
 * Plain enum without Jackson annotations, serialised by constant name, so renaming SUCCESS or
 * ERROR changes the wire value.
 */
enum class DeleteEnrolmentResponseType {
    SUCCESS, ERROR
}
