/*
 * Counts configured activation events in preferences and shows a review prompt once enough events
 * have been seen and enough days have passed since the last prompt. recordEvent waits for the
 * cached config, bumps the stored count and emits the config's thresholds on ratingSubject.
 * subscribeToRatingPrompts checks those thresholds, stores the prompt time and shows the prompt on
 * the main thread. A PublishSubject does not replay events to later subscribers.
 */
package app.rating

import android.app.Activity
import app.review.InAppReviewConfig
import com.lorretor.crossplatform.feature.base.WebXActivity
import io.reactivex.Maybe
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import rating.RatingTracker
import scheduling.Schedulers
import app.clock.Clock

class ReviewPromptController(
  reviewPromptConfigService: ReviewPromptConfigService,
  val ratingSharedPreferences: RatingPreferences,
  private val clock: Clock,
  private val schedulers: Schedulers,
  private val promptCount: Int,
  val ratingDialog: InAppReviewConfig
) : RatingPromptHandler, RatingTracker {

  val ratingSubject: PublishSubject<ShowRatingDialogParams> = PublishSubject.create()

  /**
   * The config is fetched once and replayed by cache(); when the client config has no Android
   * review prompt section, the Maybe completes empty and recordEvent does nothing.
   */
  private val reviewPromptCache =
    reviewPromptConfigService.configService.clientConfig
      .flatMap { config -> config.androidReviewPromptConfig?.let { Maybe.just(it) } ?: Maybe.empty() }
      .map { MultiMapper(0)(it) as ReviewPromptConfigService.ReviewPromptConfig }
      .cache()

  override fun recordEvent(eventName: String) {
    reviewPromptCache.subscribe { ratingConfig ->
      // Check if the event should count towards the rating prompt.
      if (eventName !in ratingConfig.activationEventNames) {
        return@subscribe
      }
      val preferences = ratingSharedPreferences.preferences
      // A missing count starts at 0, so the first matching event stores 1; the count is only ever
      // increased in this class.
      val incrementedCount = preferences.getInt(ACTIVATION_EVENT_COUNT, 0) + 1
      preferences.edit().putInt(ACTIVATION_EVENT_COUNT, incrementedCount).apply()
      ratingSubject.onNext(
        ShowRatingDialogParams(ratingConfig.minimumActivationEventsCount, ratingConfig.minimumDaysSinceLastPrompt)
      )
    }
  }

  override fun subscribeToRatingPrompts(activity: WebXActivity): Disposable {
    return ratingSubject.filter { params ->
        // Check if we should show a rating dialog or not
        val preferences = ratingSharedPreferences.preferences
        val currentTime = clock.currentTimeMillis()
        val lastPromptTime = preferences.getLong(LAST_PROMPT_TIME, 0L)
        // For example, with a minimum of 3 events and 7 days, a count of 3 and a last prompt 8
        // days ago passes; a stored time of 0 lets the day check pass at once.
        preferences.getInt(ACTIVATION_EVENT_COUNT, 0) >= params.minActivationEvents &&
            currentTime - lastPromptTime >= TimeUnit.DAYS.toMillis(params.minDaysSinceLastRating.toLong())
      }
      // The prompt's time is kept before it shows, so another screen's subscription does not show it again.
      .doOnNext { ratingSharedPreferences.preferences.edit().putLong(LAST_PROMPT_TIME, clock.currentTimeMillis()).apply() }
      .observeOn(schedulers.mainThread())
      .subscribe { ShowReviewPromptAction(this, activity)(Unit) }
  }

  /** The web screens track their rating state through the prompt's subscription. */
  override fun trackState(activity: Activity): Disposable = subscribeToRatingPrompts(activity as WebXActivity)

  data class ShowRatingDialogParams(
    val minActivationEvents: Int,
    val minDaysSinceLastRating: Int
  )

  private companion object {
    const val ACTIVATION_EVENT_COUNT = "ACTIVATION_EVENT_COUNT"
    const val LAST_PROMPT_TIME = "LAST_PROMPT_TIME"
  }
}
