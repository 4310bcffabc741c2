/*
 * Changes the app locale as an RxJava Action: it throws LocaleException if the app locale tag
 * already equals the request, or else applies the request through the locale helper and shows a
 * long toast naming the app language.
 */
package com.lorretor.crossplatform.common.plugin

import android.widget.Toast
import com.lorretor.common.ui.R
import com.lorretor.crossplatform.common.plugin.LocaleServiceImpl.LocaleException
import com.lorretor.crossplatform.dto.LocaleProto.SetLocaleRequest
import io.reactivex.rxjava3.functions.Action

class SetLocaleRunnable(
    private val impl: LocaleServiceImpl,
    private val request: SetLocaleRequest,
) : Action {

  override fun run() {
    val appLocale = impl.language.appLanguage().localeTag
    if (appLocale == request.locale) {
      throw LocaleException("App locale already matches requested locale")
    }

    val requestedLocale = request.locale
    impl.localeHelper.setLocale(requestedLocale)
    val c = impl.cordova
    val activity = c.activity
    val message = R.string.updating_locale
    val language = impl.language
    Toast.makeText(activity, impl.strings.getString(message, language.appLanguage().displayName),
        Toast.LENGTH_LONG).apply { show() }

    // The language is re-read after setLocale, and a tag that still differs means the change did
    // not take.
    if (language.appLanguage().localeTag != request.locale) {
      throw LocaleException("Couldn't update app locale")
    }
  }
}
