/*
 * Dispatches calls on the "HomeNavigation" service by method name to handler properties, and
 * reports which of those methods this instance can serve. A subclass must supply the four abstract
 * handlers; the ten open ones default to null, meaning that method is not offered. run matches the
 * incoming method string, passes the argument to toModel with that method's request class, and
 * hands the result and the typed callback to the chosen property's process call. capabilities
 * follows the same rules: the four required names are always listed, and each optional name
 * appears only while its property is non-null, so what is advertised matches what run will accept.
 */
package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.service.api.CrossplatformService
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.fasterxml.jackson.core.JsonProcessingException
import app.pipeline.Processor as c

/**
 * Holds no state or members of its own; it only groups the nested service class. Because that
 * class is nested rather than inner, its instances carry no reference to an outer instance.
 */
class HomeNavigationHostServiceClientProto {

    /**
     * Subclasses pick the supported navigation methods by which properties they provide. Options
     * are passed straight to the base class.
     */
    abstract class HomeNavigationService constructor(
        options: CrossplatformGeneratedService.Options
    ) : CrossplatformGeneratedService(options) {

        /**
         * The four required handlers (home, account settings, folder, rewards) are abstract, so a
         * concrete subclass cannot compile without them, and run calls them without a null check.
         */
        abstract val navigateToHome: c<HomeNavigationProto.NavigateToHomeRequest, HomeNavigationProto.NavigateToHomeResponse>

        abstract val navigateToAccountSettings: c<HomeNavigationProto.NavigateToAccountSettingsRequest, HomeNavigationProto.NavigateToAccountSettingsResponse>

        abstract val navigateToFolder: c<HomeNavigationProto.NavigateToFolderRequest, HomeNavigationProto.NavigateToFolderResponse>

        abstract val navigateToRewards: c<HomeNavigationProto.NavigateToRewardsRequest, HomeNavigationProto.NavigateToRewardsResponse>

        /**
         * From here on each handler is optional and null unless overridden. The content planner,
         * offline designs, search, pro features and creator hub handlers use Any as the response
         * type instead of a dedicated response class.
         */
        open val navigateToContentPlanner: c<HomeNavigationProto.NavigateToContentPlannerRequest, Any>? = null

        open val navigateToDiscover: c<HomeNavigationProto.NavigateToDiscoverRequest, HomeNavigationProto.NavigateToDiscoverResponse>? = null

        open val navigateToMenu: c<HomeNavigationProto.NavigateToMenuRequest, HomeNavigationProto.NavigateToMenuResponse>? = null

        open val navigateToContentPlanner2: c<HomeNavigationProto.NavigateToContentPlanner2Request, HomeNavigationProto.NavigateToContentPlanner2Response>? = null

        open val navigateToGoodbyeFlow: c<HomeNavigationProto.NavigateToGoodbyeFlowRequest, HomeNavigationProto.NavigateToGoodbyeFlowResponse>? = null

        open val navigateToTeams: c<HomeNavigationProto.NavigateToTeamsRequest, HomeNavigationProto.NavigateToTeamsResponse>? = null

        open val navigateToOfflineDesigns: c<HomeNavigationProto.NavigateToOfflineDesignsRequest, Any>? = null

        open val navigateToSearch: c<HomeNavigationProto.NavigateToSearchRequest, Any>? = null

        open val navigateToProFeatures: c<HomeNavigationProto.NavigateToProFeaturesRequest, Any>? = null

        open val navigateToCreatorHub: c<HomeNavigationProto.NavigateToCreatorHubRequest, Any>? = null

        /**
         * Matches the serviceName reported by capabilities; change both together.
         */
        override fun serviceIdentifier(): String = "HomeNavigation"

        /**
         * The annotation declares the checked Jackson exception for Java callers. The method
         * returns nothing; results go through callback.
         */
        @Throws(JsonProcessingException::class)
        override fun run(method: String, argument: app.pipeline.ValueProvider, callback: app.pipeline.ObjectResultCallback, callContext: app.pipeline.CallContext?) {
            // Each branch passes the matching request class to toModel. A name with no branch,
            // including any misspelling, falls to the final else and throws UnknownCapability.
            when (method) {
                "navigateToHome" -> {
                    // Example: method "navigateToFolder" takes the third branch, so argument is
                    // passed to toModel with NavigateToFolderRequest and the result goes to
                    // navigateToFolder.process together with callback.asTyped().
                    navigateToHome.process(toModel(argument, HomeNavigationProto.NavigateToHomeRequest::class.java), callback.asTyped(), null)
                }
                "navigateToAccountSettings" -> {
                    navigateToAccountSettings.process(toModel(argument, HomeNavigationProto.NavigateToAccountSettingsRequest::class.java), callback.asTyped(), null)
                }
                "navigateToFolder" -> {
                    navigateToFolder.process(toModel(argument, HomeNavigationProto.NavigateToFolderRequest::class.java), callback.asTyped(), null)
                }
                "navigateToRewards" -> {
                    navigateToRewards.process(toModel(argument, HomeNavigationProto.NavigateToRewardsRequest::class.java), callback.asTyped(), null)
                }
                "navigateToContentPlanner" -> {
                    // The open property is read once into a local. The same value is then both
                    // null-checked and used, and Kotlin can smart-cast the local, which it cannot
                    // do for an open property. A null handler throws CapabilityNotImplemented
                    // before toModel is called, so the argument is never converted.
                    val service = navigateToContentPlanner
                        ?: throw CrossplatformService.CapabilityNotImplemented(method)
                    service.process(toModel(argument, HomeNavigationProto.NavigateToContentPlannerRequest::class.java), callback.asTyped(), null)
                }
                "navigateToDiscover" -> {
                    // Same pattern as the branch above: a null handler means the method was not
                    // offered, so it throws rather than being silently ignored.
                    val service = navigateToDiscover
                        ?: throw CrossplatformService.CapabilityNotImplemented(method)
                    service.process(toModel(argument, HomeNavigationProto.NavigateToDiscoverRequest::class.java), callback.asTyped(), null)
                }
                "navigateToMenu" -> {
                    val service = navigateToMenu
                        ?: throw CrossplatformService.CapabilityNotImplemented(method)
                    service.process(toModel(argument, HomeNavigationProto.NavigateToMenuRequest::class.java), callback.asTyped(), null)
                }
                "navigateToContentPlanner2" -> {
                    val service = navigateToContentPlanner2
                        ?: throw CrossplatformService.CapabilityNotImplemented(method)
                    service.process(toModel(argument, HomeNavigationProto.NavigateToContentPlanner2Request::class.java), callback.asTyped(), null)
                }
                "navigateToGoodbyeFlow" -> {
                    val service = navigateToGoodbyeFlow
                        ?: throw CrossplatformService.CapabilityNotImplemented(method)
                    service.process(toModel(argument, HomeNavigationProto.NavigateToGoodbyeFlowRequest::class.java), callback.asTyped(), null)
                }
                "navigateToTeams" -> {
                    // Each remaining optional branch repeats the read-once, throw-if-null, then
                    // process sequence with its own request class.
                    val service = navigateToTeams
                        ?: throw CrossplatformService.CapabilityNotImplemented(method)
                    service.process(toModel(argument, HomeNavigationProto.NavigateToTeamsRequest::class.java), callback.asTyped(), null)
                }
                "navigateToOfflineDesigns" -> {
                    val service = navigateToOfflineDesigns
                        ?: throw CrossplatformService.CapabilityNotImplemented(method)
                    service.process(toModel(argument, HomeNavigationProto.NavigateToOfflineDesignsRequest::class.java), callback.asTyped(), null)
                }
                "navigateToSearch" -> {
                    val service = navigateToSearch
                        ?: throw CrossplatformService.CapabilityNotImplemented(method)
                    service.process(toModel(argument, HomeNavigationProto.NavigateToSearchRequest::class.java), callback.asTyped(), null)
                }
                "navigateToProFeatures" -> {
                    val service = navigateToProFeatures
                        ?: throw CrossplatformService.CapabilityNotImplemented(method)
                    service.process(toModel(argument, HomeNavigationProto.NavigateToProFeaturesRequest::class.java), callback.asTyped(), null)
                }
                "navigateToCreatorHub" -> {
                    val service = navigateToCreatorHub
                        ?: throw CrossplatformService.CapabilityNotImplemented(method)
                    service.process(toModel(argument, HomeNavigationProto.NavigateToCreatorHubRequest::class.java), callback.asTyped(), null)
                }
                else -> throw CrossplatformService.UnknownCapability(method)
            }
        }

        /**
         * This is a getter with no backing field, so the object is rebuilt on every access and
         * reflects the property values at that moment. Arguments are named, so their order here
         * does not matter.
         */
        override val capabilities: HomeNavigationHostServiceProto.HomeNavigationCapabilities get() =
            HomeNavigationHostServiceProto.HomeNavigationCapabilities(
                serviceName = "HomeNavigation",
                navigateToHome = "navigateToHome",
                navigateToAccountSettings = "navigateToAccountSettings",
                navigateToRewards = "navigateToRewards",
                navigateToFolder = "navigateToFolder",
                navigateToContentPlanner = if (navigateToContentPlanner != null) {
                    "navigateToContentPlanner"
                } else {
                    // Null marks the method as unavailable, which matches run throwing
                    // CapabilityNotImplemented for the same name.
                    null
                },
                navigateToDiscover = if (navigateToDiscover != null) {
                    "navigateToDiscover"
                } else {
                    null
                },
                navigateToMenu = if (navigateToMenu != null) {
                    "navigateToMenu"
                } else {
                    null
                },
                navigateToContentPlanner2 = if (navigateToContentPlanner2 != null) {
                    "navigateToContentPlanner2"
                } else {
                    // Each optional entry tests its own property. A subclass that overrides only
                    // navigateToMenu would report "navigateToMenu" here and null for every other
                    // optional entry.
                    null
                },
                navigateToGoodbyeFlow = if (navigateToGoodbyeFlow != null) {
                    "navigateToGoodbyeFlow"
                } else {
                    null
                },
                navigateToTeams = if (navigateToTeams != null) {
                    "navigateToTeams"
                } else {
                    null
                },
                navigateToOfflineDesigns = if (navigateToOfflineDesigns != null) {
                    "navigateToOfflineDesigns"
                } else {
                    null
                },
                navigateToSearch = if (navigateToSearch != null) {
                    "navigateToSearch"
                } else {
                    null
                },
                navigateToProFeatures = if (navigateToProFeatures != null) {
                    "navigateToProFeatures"
                } else {
                    null
                },
                navigateToCreatorHub = if (navigateToCreatorHub != null) {
                    "navigateToCreatorHub"
                } else {
                    // This is the last optional entry. A method added to run also needs an entry
                    // here, a field in the capabilities class, and a property above. Without them
                    // run could serve a name that is never advertised.
                    null
                }
            )
    }
}
