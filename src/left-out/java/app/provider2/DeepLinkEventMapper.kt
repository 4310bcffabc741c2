/*
 * Maps each DeepLinkEvent to a reactive value for the caller to subscribe to. A received URI or an
 * empty redirect becomes a Single that emits its action at once. An unhandled event instead builds
 * a chain on the handler's shared events stream, using the main scheduler. The chain passes
 * results to the consumer, and NavigationAction.Dismiss is given as its default item.
 */
package app.provider2

import app.consent.ConsentBitsDecoder
import app.consent.RxFunctionAdapter
import app.consent.RxFunctionWrapper
import io.reactivex.Single
import app.loadtracking.ResultHandler
import java.util.concurrent.TimeUnit
import nt.b_2
import ut.c0_2
import ut.d0_2
import ut.n_2
import ut.p0_2
import ut.p_2
import ut.s0_2
import ut.u0_2

internal class DeepLinkEventMapper(
  private val handler: DeepLinkHandler,
  private val consumer: (NavigationAction) -> Unit,
) : Function1<DeepLinkEvent, Any> {

  override fun invoke(event: DeepLinkEvent): Any {
    return when (event) {
      is DeepLinkEvent.UriReceived,
      is DeepLinkEvent.Empty -> Single.just(event.toAction())
      DeepLinkEvent.Unhandled -> {
        val unit = TimeUnit.SECONDS
        val scheduler = handler.schedulers.main()
        b_2.b(unit, "unit is null")
        b_2.b(scheduler, "scheduler is null")
        // Math.max(2L, 0L) always evaluates to 2, so the value passed with the main scheduler is
        // 2.
        val timer = u0_2(Math.max(2L, 0L), scheduler)
        val limited = s0_2(handler.events, timer)
        val handled = p_2(limited, RxFunctionAdapter(ResultHandler(consumer, 1)))
        val decoded = d0_2(handled, RxFunctionWrapper(ConsentBitsDecoder(2), 2))
        val defaultItem = NavigationAction.Dismiss
        b_2.b(defaultItem, "defaultItem is null")
        n_2(p0_2(decoded, c0_2(defaultItem)))
      }
    }
  }
}
