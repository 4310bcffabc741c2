/*
 * Chooses a conversion by kind: 0 wraps a SignInResult in OauthPlugin.StrokeHoldResult, and any
 * other value reads the Android system property named by the argument through reflection.
 */
package com.lorretor.crossplatform.common.plugin

import app.signin.SignInResult

class SystemPropertyFunction(private val kind: Int) : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? {
    when (kind) {
      0 -> {
        val result = p1 as SignInResult
        return OauthPlugin.StrokeHoldResult(result)
      }
      else -> {
        val key = p1 as String
        try {
          var cls = Class.forName("android.os.SystemProperties")
          val method = cls.getDeclaredMethod("get", String::class.java)
          var our = method.invoke(cls, key)
          // A blank or non-string value yields null, and so does any exception from the reflective
          // lookup.
          return (our as? String)?.takeUnless { it.isBlank() }
        } catch (e: Exception) {}
        return null
      }
    }
  }

}
