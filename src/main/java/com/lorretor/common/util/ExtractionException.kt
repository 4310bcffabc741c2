/*
 * Runtime exception carrying only an optional message.
 */
package com.lorretor.common.util

class ExtractionException(message: String?) : RuntimeException(message)
