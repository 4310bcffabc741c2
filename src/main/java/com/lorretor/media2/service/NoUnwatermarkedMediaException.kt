package com.lorretor.media2.service

/** Thrown when no unwatermarked version of the media is available. */
data class NoUnwatermarkedMediaException(
  val mediaRef: String? = null,
  val templateId: String? = null
) : RuntimeException()
