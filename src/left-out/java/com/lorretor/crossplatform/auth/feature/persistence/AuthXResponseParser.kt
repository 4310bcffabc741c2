/*
 * Groups a parser's constructor dependencies with the error types it can raise and the header
 * values it carries.
 */
package com.lorretor.crossplatform.auth.feature.persistence

import com.fasterxml.jackson.databind.ObjectMapper
import me.ProfileClient
import v7.Schedulers

class AuthXResponseParser(
  private val objectMapper: ObjectMapper,
  private val profileClient: ProfileClient,
  private val schedulers: Schedulers
) {

  /**
   * Sealed, so a when over ParsingError can cover Header and InvalidResponse without an else
   * branch.
   */
  sealed class ParsingError(message: String) : Exception(message) {
    class Header(message: String) : ParsingError(message)
    object InvalidResponse : ParsingError("Response is not login or signup")
  }

  data class HeaderResponse(
    val auth: String,
    val authZ: String,
    val locale: String,
    val brand: String?
  )
}
