package com.lorretor.crossplatform.dto

import app.pipeline.ValueProvider as ActionArgument
import com.lorretor.crossplatform.core.plugin.ActionCallback
import app.pipeline.Processor as Capability
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.HelpNavigationHostServiceProto.HelpNavigationCapabilities
import com.lorretor.crossplatform.dto.HelpNavigationProto.NavigateToHelpArticleRequest
import com.lorretor.crossplatform.dto.HelpNavigationProto.NavigateToHelpArticleResponse
import com.lorretor.crossplatform.dto.HelpNavigationProto.NavigateToHelpCentreRequest
import com.lorretor.crossplatform.dto.HelpNavigationProto.NavigateToHelpCentreResponse
import com.lorretor.crossplatform.dto.HelpNavigationProto.NavigateToHelpContentRequest
import com.lorretor.crossplatform.dto.HelpNavigationProto.NavigateToHelpSearchRequest
import com.lorretor.crossplatform.dto.HelpNavigationProto.NavigateToHelpSearchResponse
import com.lorretor.crossplatform.dto.HelpNavigationProto.NavigateToHelpTroubleshootingArticleRequest
import com.lorretor.crossplatform.dto.HelpNavigationProto.NavigateToHelpTroubleshootingArticleResponse
import com.fasterxml.jackson.core.JsonProcessingException

/**
 * Wrapper for the HelpNavigation service: four required capabilities plus navigateToHelpContent,
 * which a subclass may leave out.
 */
class HelpNavigationHostServiceClientProto {
  abstract class HelpNavigationService(
   options: CrossplatformGeneratedService.Options
  ) : CrossplatformGeneratedService(options) {
    abstract val navigateToHelpArticle:
      Capability<NavigateToHelpArticleRequest, NavigateToHelpArticleResponse>

    abstract val navigateToHelpCentre:
      Capability<NavigateToHelpCentreRequest, NavigateToHelpCentreResponse>

    abstract val navigateToHelpTroubleshootingArticle:
      Capability<NavigateToHelpTroubleshootingArticleRequest, NavigateToHelpTroubleshootingArticleResponse>

    abstract val navigateToHelpSearch:
      Capability<NavigateToHelpSearchRequest, NavigateToHelpSearchResponse>

    // Optional capability; only advertised when a subclass provides it
    open val navigateToHelpContent:
      Capability<NavigateToHelpContentRequest, Any>? = null

    /**
     * When navigateToHelpContent is null its name is advertised as null, so the web side can tell
     * it is not available.
     */
    override val capabilities: HelpNavigationCapabilities get() = HelpNavigationCapabilities(
        serviceName = "HelpNavigation",
        navigateToHelpCentre = "navigateToHelpCentre",
        navigateToHelpArticle = "navigateToHelpArticle",
        navigateToHelpTroubleshootingArticle = "navigateToHelpTroubleshootingArticle",
        navigateToHelpSearch = "navigateToHelpSearch",
        navigateToHelpContent = navigateToHelpContent?.let { "navigateToHelpContent"
          },
    )

    override fun serviceIdentifier(): String = "HelpNavigation"
    @Suppress("UNCHECKED_CAST", "NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    @SuppressWarnings("ComplexMethod")
    @Throws(JsonProcessingException::class)
    override fun run(action: String, argument: ActionArgument, callback: ActionCallback) {
      // Unrecognised action names throw UnknownCapability; argument JSON is parsed before each
      // capability runs.
      when (action) {
        "navigateToHelpCentre" ->
          navigateToHelpCentre.run(
            transformer.objectMapper.readValue(argument.value, NavigateToHelpCentreRequest::class.java),
            callback,
          )
        "navigateToHelpArticle" ->
          navigateToHelpArticle.run(
            transformer.objectMapper.readValue(argument.value, NavigateToHelpArticleRequest::class.java),
            callback,
          )
        "navigateToHelpTroubleshootingArticle" ->
          navigateToHelpTroubleshootingArticle.run(
            transformer.objectMapper.readValue(
              argument.value,
              NavigateToHelpTroubleshootingArticleRequest::class.java,
            ),
            callback,
          )
        "navigateToHelpSearch" ->
          navigateToHelpSearch.run(
            transformer.objectMapper.readValue(argument.value, NavigateToHelpSearchRequest::class.java),
            callback,
          )
        "navigateToHelpContent" -> {
          // A call to the unadvertised capability fails with CapabilityNotImplemented rather than
          // UnknownCapability, and its argument is never parsed.
          val navigateToHelpContent = navigateToHelpContent
            ?: throw CrossplatformGeneratedService.CapabilityNotImplemented(action)
          navigateToHelpContent.run(
            transformer.objectMapper.readValue(argument.value, NavigateToHelpContentRequest::class.java),
            callback,
          )
        }
        else -> throw CrossplatformGeneratedService.UnknownCapability(action)
      }
    }
  }
}
