/*
 * Handles the web layer's requests to change the app locale and to read the device locale.
 * setLocale runs as a Completable on the main thread. It rejects a locale that is already active,
 * applies the new one through the helper, shows a toast naming the new language, then checks that
 * the change took effect. Any exception becomes a SetLocaleError with code UNKNOWN and the
 * exception's message. Normal completion sends SetLocaleSuccess, and the subscription is added to
 * the plugin's disposables.
 */
package com.lorretor.crossplatform.common.plugin

import android.widget.Toast
import com.lorretor.common.ui.R
import app.pipeline.Processor as Capability
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.LocaleHostServiceClientProto.LocaleService
import com.lorretor.crossplatform.dto.LocaleProto.GetDeviceLocaleRequest
import com.lorretor.crossplatform.dto.LocaleProto.GetDeviceLocaleResponse
import com.lorretor.crossplatform.dto.LocaleProto.SetLocaleErrorCode
import com.lorretor.crossplatform.dto.LocaleProto.SetLocaleRequest
import com.lorretor.crossplatform.dto.LocaleProto.SetLocaleResponse
import io.reactivex.Completable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import locale.AppLanguage
import locale.LocaleHelper
import locale.languageTag
import resources.Strings
import scheduling.Schedulers

class LocalePlugin(
  options: CrossplatformGeneratedService.Options,
  private val schedulersProvider: Schedulers,
  private val localeHelper: LocaleHelper,
  private val language: AppLanguage,
  private val strings: Strings,
) : LocaleService(options) {

  /**
   * Both checks compare the current locale's tag with req.locale exactly as sent, so asking for
   * the active locale is reported as an error, not as success.
   */
  override val setLocale = Capability<SetLocaleRequest, SetLocaleResponse> { req, callback, _ ->
    disposables += Completable.fromAction {
      val currentLocale = language.appLocale().tag
      if (currentLocale == req.locale) {
        throw LocaleException("App locale already matches requested locale")
      }

      localeHelper.updateLocale(req.locale)
      // The display name is read after updateLocale, so the toast names the language that was just
      // applied.
      val currentLanguage = language.appLocale().displayName.value
      val locale = strings.getString(R.string.updating_locale, currentLanguage)
      // Toasts must be created on the main thread, which is why the whole action is subscribed on
      // schedulersProvider.mainThread().
      Toast.makeText(cordova.activity, locale, Toast.LENGTH_LONG).show()
      // The locale must have changed once the helper has applied it.
      if (language.appLocale().tag != req.locale) {
        throw LocaleException("Couldn't update app locale")
      }
    }.subscribeOn(schedulersProvider.mainThread())
      .subscribeBy(
        onError = {
          callback.onResult(SetLocaleResponse.SetLocaleError(SetLocaleErrorCode.UNKNOWN, it.message), null)
        },
        onComplete = {
          callback.onResult(SetLocaleResponse.SetLocaleSuccess, null)
        },
      )
  }

  override val getDeviceLocale = Capability<GetDeviceLocaleRequest,
      GetDeviceLocaleResponse> { _, callback, _ ->
    try {
      // The device locale is returned as a language tag, and no Rx chain is involved, so the reply
      // is synchronous.
      callback.onResult(GetDeviceLocaleResponse(languageTag(language.deviceLocale())), null)
    } catch (e: IllegalStateException) {
      // Only IllegalStateException is routed to onError; any other exception escapes the handler.
      callback.onError(e)
    }
  }

  /**
   * Thrown inside the Completable so that onError turns its message into the error response.
   */
  class LocaleException(message: String) : RuntimeException(message)
}
