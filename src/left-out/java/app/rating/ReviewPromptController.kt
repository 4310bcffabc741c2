package app.rating

import app.review.InAppReviewConfig
import com.lorretor.crossplatform.feature.base.WebXActivity
import pt.k_2
import scheduling.Schedulers
import app.clock.Clock

class ReviewPromptController(
  reviewPromptConfigService: ReviewPromptConfigService,
  private val ratingSharedPreferences: RatingPreferences,
  private val clock: Clock,
  private val schedulers: Schedulers,
  private val promptCount: Int,
  val ratingDialog: InAppReviewConfig
) : RatingPromptHandler {

  private val ratingSubject: fu.e_2<Unit> = fu.e_2(io.reactivex.subjects.PublishSubject.create<Unit>())

  private val reviewPromptCache = st.b_2(
    st.t_2(
      st.t_2(reviewPromptConfigService.configService.clientConfig()) { it.reviewPromptConfig },
      MultiMapper(0)::invoke
    )
  )

  override fun recordEvent(eventName: String) {
    reviewPromptCache.f(
      { ratingConfig ->
        // Check if the event should count towards the rating prompt.
        if (eventName !in (ratingConfig as ReviewPromptConfigService.ReviewPromptConfig).activationEventNames) {
          return@f
        }
      },
      nt.a_2.e,
      nt.a_2.c
    )
  }

  override fun subscribeToRatingPrompts(activity: WebXActivity): k_2 {
    return ut.t_2(ratingSubject) {
        // Check if we should show a rating dialog or not
        val currentTime = clock.currentTimeMillis()
        val minActivationEvents = 0
        val minDaysSinceLastRating = 0
        promptCount >= minActivationEvents &&
            currentTime >= minDaysSinceLastRating * 1000
      }
      .i(schedulers.mainThread())
      .j(ShowReviewPromptAction(this, activity)::invoke, nt.a_2.e, nt.a_2.c)
  }

  data class ShowRatingDialogParams(
    val minActivationEvents: Int,
    val minDaysSinceLastRating: Int
  )
}
