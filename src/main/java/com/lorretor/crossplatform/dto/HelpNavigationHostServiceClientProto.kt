/*
 * Abstract base for the "HelpNavigation" service. Subclasses supply four required navigation
 * capabilities and may override one optional one. The capabilities getter reports the service name
 * and the action names of the capabilities that are present. run maps an action name to its
 * capability, converts the argument with toModel into that action's request type and passes the
 * adapted callback. Naming the optional action while it is absent raises CapabilityNotImplemented,
 * and a name that matches no case raises UnknownCapability.
 */
package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.service.api.CrossplatformService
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
     * Each read rebuilds the descriptor, so navigateToHelpContent's current value decides the last
     * field. A non-null processor yields the string "navigateToHelpContent", and null leaves the
     * field null so the action is not listed.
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
    override fun run(action: String, argument: app.pipeline.ValueProvider, callback: app.pipeline.ObjectResultCallback, callContext: app.pipeline.CallContext?) {
      // Every branch passes null as the call context instead of the callContext it received. The
      // four required actions go straight to their processors.
      when (action) {
        "navigateToHelpCentre" ->
          navigateToHelpCentre.process(toModel(argument, NavigateToHelpCentreRequest::class.java), callback.asTyped(), null)
        "navigateToHelpArticle" ->
          navigateToHelpArticle.process(toModel(argument, NavigateToHelpArticleRequest::class.java), callback.asTyped(), null)
        "navigateToHelpTroubleshootingArticle" ->
          navigateToHelpTroubleshootingArticle.process(toModel(argument, NavigateToHelpTroubleshootingArticleRequest::class.java,
            ), callback.asTyped(), null)
        "navigateToHelpSearch" ->
          navigateToHelpSearch.process(toModel(argument, NavigateToHelpSearchRequest::class.java), callback.asTyped(), null)
        "navigateToHelpContent" -> {
          // Copying the open property into a local lets the null check smart-cast it. An
          // overridable property might return a different value on a second read.
          val navigateToHelpContent = navigateToHelpContent
            ?: throw CrossplatformService.CapabilityNotImplemented(action)
          navigateToHelpContent.process(toModel(argument, NavigateToHelpContentRequest::class.java), callback.asTyped(), null)
        }
        else -> throw CrossplatformService.UnknownCapability(action)
      }
    }
  }
}
