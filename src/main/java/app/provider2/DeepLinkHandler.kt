package app.provider2

import android.net.Uri
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * Carries the result of a browser flow from the screen that receives it (CustomTabFlowActivity) to the flow that
 * waits for it (browser.BrowserFlowHandler). Written from its callers; the class is in no file.
 */
class DeepLinkHandler {
  /** What the browser flow ended with; events sent while no flow waits are dropped. */
  val events: Subject<DeepLinkEvent> = PublishSubject.create<DeepLinkEvent>().toSerialized()

  /** A redirect back into the app: its URI, or Empty when it carries none. */
  fun handleIntentData(data: Uri?) {
    events.onNext(if (data != null) DeepLinkEvent.UriReceived(data) else DeepLinkEvent.Empty)
  }
}
