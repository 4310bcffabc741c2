/*
 * Backs the soft-update dialog for one activity. It supplies localized strings, forwards market
 * URIs through a subject to the store launcher and reports the user's response to analytics. The
 * subscription is made at construction and held in disposables, which the owner must dispose once
 * the activity is done.
 */
package appupdate

import androidx.appcompat.app.AppCompatActivity
import com.lorretor.analytics.protos.events.mobile.CommonFeatureEventAnalyticsProto
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicBoolean
import app.localization.LocalizedStringFormatter
import app.base.StoreLauncher
import app.ixvifen.IxvifenHolder
import app.media4.Optional
import prompt.PromptResponse

class AppUpdateDialog (
    val activity: AppCompatActivity,
    val strings: LocalizedStringFormatter,
    val marketNavigator: StoreLauncher,
    val appUpdateDialogPreferences: AppUpdateDialogPreferences,
    val analyticsClient: IxvifenHolder
) {

  val dialogShown = AtomicBoolean()

  val disposables = CompositeDisposable()

  val marketUriSubject: PublishSubject<Optional<String>> = PublishSubject.create()

  init {
    // Every emitted URI opens the store, and an empty Optional passes null to openStore.
    val disposable = marketUriSubject
        .subscribe { marketUri ->
          marketNavigator.openStore(activity, marketUri.orNull())
        }
    disposables += disposable
  }

  fun trackResponse(response: PromptResponse) {
    val responseValue = response.value
    // prompted is whatever the dialog's show and dismiss callbacks last set, and it is false
    // before any show.
    val prompted = dialogShown.get()
    val properties = CommonFeatureEventAnalyticsProto.AppUpdatePromptRespondedEventProperties(
        "soft_update",
        responseValue,
        prompted
    )

    analyticsClient.ixvifen.track(properties, true, false)
  }

  interface Factory {
    fun create(activity: AppCompatActivity): AppUpdateDialog
  }
}
