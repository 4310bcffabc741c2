/*
 * Serves two locale requests for the cross-platform layer: changing the app locale and reporting
 * the device's fallback locale. A set request runs SetLocaleTask as a Completable subscribed on
 * the main-thread scheduler. Completion becomes SetLocaleSuccess, and any thrown error becomes
 * SetLocaleError with code UNKNOWN and the error message. The subscription is added to the
 * service's disposables. A get request is answered synchronously through the callback.
 */
package com.lorretor.crossplatform.common.plugin

import android.widget.Toast
import app.bridge2.BaseCrossplatformService
import com.lorretor.common.ui.R
import com.lorretor.crossplatform.dto.LocaleHostServiceClientProto.LocaleService
import com.lorretor.crossplatform.dto.LocaleProto
import com.lorretor.crossplatform.dto.LocaleProto.GetDeviceLocaleRequest
import com.lorretor.crossplatform.dto.LocaleProto.GetDeviceLocaleResponse
import com.lorretor.crossplatform.dto.LocaleProto.SetLocaleErrorCode
import com.lorretor.crossplatform.dto.LocaleProto.SetLocaleRequest
import com.lorretor.crossplatform.dto.LocaleProto.SetLocaleResponse
import scheduling.Schedulers
import locale.LocaleManager
import locale.LocaleProvider
import locale.localizedDisplayName
import app.localization.LocalizedStringFormatter
import app.pipeline.Processor
import app.pipeline.ResultCallback
import io.reactivex.Completable
import io.reactivex.functions.Action
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import java.util.Locale

/**
 * Plugin implementation of the locale host service.
 */
class LocaleServicePlugin(
    options: BaseCrossplatformService.Options,
    private val schedulersProvider: Schedulers,
    private val localeHelper: LocaleManager,
    private val language: LocaleProvider,
    private val strings: LocalizedStringFormatter
) : BaseCrossplatformService(options), LocaleService {

  override val setLocale: Processor<LocaleProto.SetLocaleRequest, SetLocaleResponse>
    get() = setLocaleHandler

  override val getDeviceLocale: Processor<LocaleProto.GetDeviceLocaleRequest, GetDeviceLocaleResponse>
    get() = getDeviceLocaleHandler

  private val setLocaleHandler =
    Processor<SetLocaleRequest, SetLocaleResponse> { request, callback, _ ->
      val setLocaleAction = Completable.fromAction(SetLocaleTask(this, request)).subscribeOn(schedulersProvider.mainThread())
      // Added to disposables so the pending change can be disposed with the service. The error
      // handler comes first because subscribeBy takes onError before onComplete.
      disposables += setLocaleAction.subscribeBy(SetLocaleErrorHandler(callback), SetLocaleSuccessHandler(callback))
    }

  private val getDeviceLocaleHandler =
    Processor<GetDeviceLocaleRequest, GetDeviceLocaleResponse> { _, callback, _ ->
      try {
        // Locale.US is reported as plain English, e.g. tag en-US becomes en. Any other locale
        // passes through unchanged.
        val locale = language.getFallbackLocale().let { if (it == Locale.US) Locale.ENGLISH else it }
        val response =
          GetDeviceLocaleResponse(locale.toLanguageTag(), locale.localizedDisplayName())
        callback.onResult(response, null)
      } catch (e: IllegalStateException) {
        callback.onError(e)
      }
    }

  private class SetLocaleErrorHandler(private val callback: ResultCallback<SetLocaleResponse>) :
    (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
      callback.onResult(
        SetLocaleResponse.SetLocaleError(SetLocaleErrorCode.UNKNOWN, e.message),
        null
      )
    }
  }

  private class SetLocaleSuccessHandler(private val callback: ResultCallback<SetLocaleResponse>) :
    () -> Unit {
    override fun invoke() {
      callback.onResult(SetLocaleResponse.SetLocaleSuccess, null)
    }
  }

  private class SetLocaleTask(
    private val plugin: LocaleServicePlugin,
    private val request: SetLocaleRequest
  ) : Action {
    override fun run() {
      val currentLocale = plugin.language.getPrimaryLocale()
      // Asking for the locale already in use counts as a failure and reaches the callback as
      // SetLocaleError with this message.
      if (currentLocale.toLanguageTag() == request.locale) {
        throw LocaleException("App locale already matches requested locale")
      }
      plugin.localeHelper.setAppLocale(request.locale)
      // The toast names the locale read back after setAppLocale, so it shows what was actually
      // applied.
      Toast.makeText(
        plugin.activity,
        plugin.strings.formatString(
          R.string.updating_locale,
          plugin.language.getPrimaryLocale().localizedDisplayName()
        ),
        Toast.LENGTH_LONG
      ).show()
      // Rechecked after the toast, so a mismatch still shows the toast but then reports failure.
      if (plugin.language.getPrimaryLocale().toLanguageTag() != request.locale) {
        throw LocaleException("Couldn't update app locale")
      }
    }
  }

  class LocaleException(message: String) : RuntimeException(message)
}
