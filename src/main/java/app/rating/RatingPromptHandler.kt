/*
 * Contract for counting rating events and subscribing a web screen to the review prompts.
 */
package app.rating

import com.lorretor.crossplatform.feature.base.WebXActivity
import io.reactivex.disposables.Disposable

interface RatingPromptHandler {
  fun recordEvent(eventName: String)
  fun subscribeToRatingPrompts(activity: WebXActivity): Disposable
}
