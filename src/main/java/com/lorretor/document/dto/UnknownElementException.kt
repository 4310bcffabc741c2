package com.lorretor.document.dto

/**
 * Signals a document element that is not recognised.
 */
class UnknownElementException(msg: String) : RuntimeException(msg)
