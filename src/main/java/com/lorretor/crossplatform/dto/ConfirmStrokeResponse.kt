package com.lorretor.crossplatform.dto

/**
 * Empty acknowledgement; the confirm call returns no data.
 */
object ConfirmStrokeResponse
