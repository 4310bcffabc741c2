/*
 * Shows the in-app review prompt on the given activity through the controller's ratingDialog.
 */
package app.rating

import com.lorretor.crossplatform.feature.base.WebXActivity

class ShowReviewPromptAction(
  private val handler: ReviewPromptController,
  private val activity: WebXActivity
) : (Unit) -> Unit {

  override fun invoke(unit: Unit) {
    handler.ratingDialog.showReviewPrompt(activity)
  }
}
