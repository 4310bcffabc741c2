/*
 * Publishes intent data as DeepLinkEvents: a null URI emits Empty, anything else emits UriReceived
 * carrying the URI.
 */
package app.provider2

import android.net.Uri
import io.reactivex.subjects.PublishSubject
import logging.TagLogger
import nt.a_2
import scheduling.Schedulers

class DeepLinkHandler(val schedulers: Schedulers) {

  /**
   * PublishSubject keeps no history, so observers see only events sent after they subscribe.
   */
  val events: PublishSubject<DeepLinkEvent> = PublishSubject.create<DeepLinkEvent>().apply {
    j({ }, a_2.e, a_2.c)
  }

  fun onIntentData(uri: Uri?) {
    LOGGER.d("onIntentData($uri)")

    when (uri) {
      null -> events.onNext(DeepLinkEvent.Empty)
      else -> events.onNext(DeepLinkEvent.UriReceived(data = uri))
    }
  }

  private companion object {
    private val LOGGER = TagLogger(Companion::class.java.name)
  }
}
