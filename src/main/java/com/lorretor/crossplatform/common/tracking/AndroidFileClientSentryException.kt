/*
 * A runtime exception that wraps a cause, with an optional message that defaults to null.
 */
package com.lorretor.crossplatform.common.tracking

class AndroidFileClientSentryException(e: Throwable, message: String? = null) :
  RuntimeException(message, e)
