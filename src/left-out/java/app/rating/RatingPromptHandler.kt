package app.rating

import com.lorretor.crossplatform.feature.base.WebXActivity
import pt.k_2

interface RatingPromptHandler {
  fun recordEvent(eventName: String)
  fun subscribeToRatingPrompts(activity: WebXActivity): k_2
}
