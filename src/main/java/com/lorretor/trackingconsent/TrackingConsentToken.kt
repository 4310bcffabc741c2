/*
 * Holds one consent record: two timestamps, an optional default flag, two integer lists and an
 * optional opt-out flag, read and written by Jackson under single-letter keys. Jackson builds
 * instances through fromJson and code builds them through invoke, and both reach the private
 * constructor. fromJson turns absent lists into empty lists, so the list fields are never null.
 * copySafe gives new values for every field but defaultConsent.
 */
package com.lorretor.trackingconsent

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The single-letter keys on these getters must match the keys fromJson reads, so renaming a key on
 * only one side breaks a round trip.
 */
data class TrackingConsentToken private constructor(
  @get:JsonProperty("A") val consentTimestamp: Long,
  @get:JsonProperty("B") val tokenTimestamp: Long,
  @get:JsonProperty("D") val defaultConsent: Boolean?,
  @get:JsonProperty("I") val informed: List<Int>,
  @get:JsonProperty("J") val consented: List<Int>,
  @get:JsonProperty("K") val doNotSellOrShareData: Boolean?
) {

  companion object {

    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A") consentTimestamp: Long,
      @JsonProperty("B") tokenTimestamp: Long,
      @JsonProperty("D") defaultConsent: Boolean?,
      @JsonProperty("I") informed: List<Int>?,
      @JsonProperty("J") consented: List<Int>?,
      @JsonProperty("K") doNotSellOrShareData: Boolean?
    ) = TrackingConsentToken(
      consentTimestamp = consentTimestamp,
      tokenTimestamp = tokenTimestamp,
      defaultConsent = defaultConsent,
      informed = informed ?: emptyList(),
      consented = consented ?: emptyList(),
      doNotSellOrShareData = doNotSellOrShareData
    )

    /**
     * Lets callers write TrackingConsentToken(...) despite the private constructor; defaultConsent
     * is a non-null Boolean here, so only deserialized tokens can have a null default flag.
     */
    operator fun invoke(
      consentTimestamp: Long,
      tokenTimestamp: Long,
      defaultConsent: Boolean,
      informed: List<Int> = emptyList(),
      consented: List<Int> = emptyList(),
      doNotSellOrShareData: Boolean? = null
    ): TrackingConsentToken {
      return TrackingConsentToken(
        consentTimestamp = consentTimestamp,
        tokenTimestamp = tokenTimestamp,
        defaultConsent = defaultConsent,
        informed = informed,
        consented = consented,
        doNotSellOrShareData = doNotSellOrShareData
      )
    }
  }

  // Copies every field except defaultConsent, which is kept as is.
  fun copySafe(
    consentTimestamp: Long = this.consentTimestamp,
    tokenTimestamp: Long = this.tokenTimestamp,
    informed: List<Int> = this.informed,
    consented: List<Int> = this.consented,
    doNotSellOrShareData: Boolean? = this.doNotSellOrShareData,
  ): TrackingConsentToken {
    return copy(
      consentTimestamp = consentTimestamp,
      tokenTimestamp = tokenTimestamp,
      informed = informed,
      consented = consented,
      doNotSellOrShareData = doNotSellOrShareData,
    )
  }
}
