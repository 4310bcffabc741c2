package com.lorretor.crossplatform.auth.feature.persistence

/** The entity for parsing error during processing of HTTP request/response */
sealed class ParsingError(message: String?) : Exception(message) {
  /** Error during parsing the header and missing information in the header */
  class Header(message: String?) : ParsingError(message)

  /** Error during parsing the cookie and missing information in the cookie */
  class Cookie(message: String?) : ParsingError(message)

  /** The Http response is invalid */
  object InvalidResponse : ParsingError("Response is not login or signup")
}
