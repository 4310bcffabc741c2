/*
 * Exposes the client config service and review-prompt settings: trigger events, minimum event
 * count and days between prompts.
 */
package app.rating

import dynamicconfig.service.ClientConfigService

class ReviewPromptConfigService(
  val configService: ClientConfigService
) {
  data class ReviewPromptConfig(
    val activationEventNames: List<String>,
    val minimumActivationEventsCount: Int,
    val minimumDaysSinceLastPrompt: Int
  )
}
