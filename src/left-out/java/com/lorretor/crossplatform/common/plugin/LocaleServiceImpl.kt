/*
 * Serves two locale calls over the bridge: setting the app locale and reporting the device locale.
 * Setting runs SetLocaleRunnable as a Completable on the main-thread scheduler, routes failure and
 * completion to callback wrappers, and keeps the subscription in the inherited
 * compositeDisposable. Reporting runs at once on the calling thread and answers with a language
 * tag and a localized display name.
 */
package com.lorretor.crossplatform.common.plugin

import app.pipeline.Processor as Handler
import com.lorretor.crossplatform.core.service.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.LocaleHostServiceClientProto.LocaleService
import com.lorretor.crossplatform.dto.LocaleProto.GetDeviceLocaleRequest
import com.lorretor.crossplatform.dto.LocaleProto.GetDeviceLocaleResponse
import com.lorretor.crossplatform.dto.LocaleProto.SetLocaleRequest
import com.lorretor.crossplatform.dto.LocaleProto.SetLocaleResponse
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.Locale
import locale.Language
import locale.LocaleHelper
import locale.localizedDisplayName
import locale.toLanguageTag
import resources.StringProvider
import scheduling.Schedulers

/**
 * Sets the app locale and reports the device locale over the bridge.
 */
class LocaleServiceImpl(
    options: CrossplatformGeneratedService.ServiceOptions,
    private val schedulersProvider: Schedulers,
    val localeHelper: LocaleHelper,
    val language: Language,
    val strings: StringProvider,
) : CrossplatformGeneratedService(options), LocaleService {

  class LocaleException(message: String) : RuntimeException(message)

  /**
   * subscribeBy takes onError first and onComplete second, so the error wrapper must stay before
   * the success wrapper.
   */
  private val setLocaleHandler = Handler<SetLocaleRequest, SetLocaleResponse> { request, callback, _ ->
    val queryResultDisposable = Completable.fromAction(
        SetLocaleRunnable(this, request))
        .subscribeOn(schedulersProvider.mainThread())
        .subscribeBy(SetLocaleErrorCallback(callback), SetLocaleSuccessCallback(callback))
    /**
     * Keeping the subscription lets the shared composite dispose an unfinished locale change.
     */
    compositeDisposable += queryResultDisposable
  }

  /**
   * Returns the same handler instance on every read.
   */
  override val setLocale: Handler<SetLocaleRequest, SetLocaleResponse>
    get() = setLocaleHandler

  private val getDeviceLocaleHandler =
      Handler<GetDeviceLocaleRequest, GetDeviceLocaleResponse> { _, callback, _ ->
        try {
          // Any exception other than IllegalStateException escapes the handler instead of reaching
          // the callback.
          var locale = language.deviceLocale()
          // Reports the device locale en_US as plain English, so its tag is "en" rather than
          // "en-US".
          if (locale == Locale.US) locale = Locale.ENGLISH

          val languageTag = toLanguageTag(locale)
          val displayName = locale.localizedDisplayName()
          // The second argument is null because no error accompanies the result.
          callback.onResult(GetDeviceLocaleResponse(languageTag, displayName), null)
        } catch (exception: IllegalStateException) {
          callback.onError(exception)
        }
      }

  override val getDeviceLocale: Handler<GetDeviceLocaleRequest, GetDeviceLocaleResponse>
    get() = getDeviceLocaleHandler
}
