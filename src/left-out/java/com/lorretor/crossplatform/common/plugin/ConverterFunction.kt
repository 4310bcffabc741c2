/*
 * Applies one of five conversions chosen by kind, casting the input first, so an input of the
 * wrong type throws ClassCastException; kinds 0 and 2 read sign-in results, kind 1 reads export
 * tokens, kind 3 reads settings builders and any other kind reads query parameters.
 */
package com.lorretor.crossplatform.common.plugin

import com.lorretor.crossplatform.dto.ObsaLinProto.DownloadV2Response.DownloadV2Result
import config.Settings
import app.export2.PersistedExport
import results.Results
import app.signin.SignInResult
import app.web.QueryParameter
import java.net.URLEncoder
import kotlin.jvm.functions.Function1

class ConverterFunction(
  private val kind: Int
) : Function1<Any, Any?> {

  /**
   * The plugin argument is not kept; this always builds kind 0.
   */
  constructor(plugin: OauthPlugin) : this(0)

  override operator fun invoke(input: Any): Any? {
    return when (kind) {
      0 -> {
        input as SignInResult
        Results.wrap(OauthPlugin.mapSignInResult(input))
      }
      1 -> {
        input as PersistedExport
        DownloadV2Result(
          exportToken = input.exportToken
        )
      }
      2 -> {
        input as SignInResult
        when (input) {
          SignInResult.NoNetworkConnection -> true
          is SignInResult.Failure -> true
          else -> false
        }
      }
      3 -> {
        input as Settings.Builder
        input.enabled = true
        input
      }
      else -> {
        // Gives the encoded key, plus "=" and the encoded value only when the value is non-null,
        // so key "a b" with value "c" becomes "a+b=c".
        input as QueryParameter
        "${URLEncoder.encode(input.key, "utf-8")}${input.value?.let { "=${URLEncoder.encode(it, "utf-8")}" } ?: ""}"
      }
    }
  }
}
