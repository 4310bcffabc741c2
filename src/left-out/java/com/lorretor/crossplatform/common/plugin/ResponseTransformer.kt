/*
 * Maps a sign-in result through the OAuth plugin's mapper and wraps the outcome in a ResultHolder.
 */
package com.lorretor.crossplatform.common.plugin

import common.ResultHolder
import app.signin.SignInResult

class ResponseTransformer : (SignInResult) -> Any {
  override fun invoke(result: SignInResult): Any {
    return ResultHolder.of(OauthPlugin.mapSignInResult(result))
  }
}
