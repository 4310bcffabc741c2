package scheduling

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The RxJava schedulers the bridge runs on: io for service calls, computation for timeouts, the
 * main thread for WebView calls.
 */
open class Schedulers {
  open fun io(): Scheduler = io.reactivex.schedulers.Schedulers.io()

  open fun computation(): Scheduler = io.reactivex.schedulers.Schedulers.computation()

  open fun mainThread(): Scheduler = AndroidSchedulers.mainThread()
}
