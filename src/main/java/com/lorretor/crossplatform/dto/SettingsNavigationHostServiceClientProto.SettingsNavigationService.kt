/*
 * Defines a base for a settings-navigation service: subclasses supply request handlers, and the
 * base advertises the supported actions and routes incoming calls to them by action name. Five
 * handlers are abstract and must always be provided. Eight are optional, default to null, and are
 * advertised in capabilities only when a subclass overrides them with a non-null value. run looks
 * up the handler for the action string, decodes the argument into that action's request type with
 * toModel, and passes the request and the typed callback to the handler's process. A call to an
 * unset optional handler throws CapabilityNotImplemented, and an unrecognized name throws
 * UnknownCapability.
 */
package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.service.api.CrossplatformService
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.fasterxml.jackson.core.JsonProcessingException

import app.pipeline.Processor as c

/**
 * Has no members of its own and only scopes the nested service class.
 */
class SettingsNavigationHostServiceClientProto {
/**
 * Subclasses pass options through to CrossplatformGeneratedService and implement the five abstract
 * handlers. Overriding an optional handler with a non-null value both lists it in capabilities and
 * lets run dispatch to it.
 */
public abstract class SettingsNavigationService(
    options: CrossplatformGeneratedService.Options
) : CrossplatformGeneratedService(options) {
    /**
     * This is the same literal that is passed first to SettingsNavigationCapabilities below, so
     * change the two together.
     */
    override fun serviceIdentifier(): String = "SettingsNavigation"

    /**
     * Required handlers declare concrete response types, and run calls them with no null check.
     */
    public abstract val navigateToAccountSettings: c<SettingsNavigationProto.NavigateToAccountSettingsRequest, SettingsNavigationProto.NavigateToAccountSettingsResponse>

    public abstract val navigateToBillingAndTeams: c<SettingsNavigationProto.NavigateToBillingAndTeamsRequest, SettingsNavigationProto.NavigateToBillingAndTeamsResponse>

    public abstract val navigateToPrintOrders: c<SettingsNavigationProto.NavigateToPrintOrdersRequest, SettingsNavigationProto.NavigateToPrintOrdersResponse>

    public abstract val navigateToPublicProfile: c<SettingsNavigationProto.NavigateToPublicProfileRequest, SettingsNavigationProto.NavigateToPublicProfileResponse>

    public abstract val navigateToSettingsHome: c<SettingsNavigationProto.NavigateToSettingsHomeRequest, SettingsNavigationProto.NavigateToSettingsHomeResponse>

    /**
     * Optional handlers use Any as the response type and default to null. While a handler is null,
     * its name is left out of capabilities and run throws CapabilityNotImplemented for that
     * action.
     */
    public open val navigateToBrandReport: c<SettingsNavigationProto.NavigateToBrandReportRequest, Any>? =
        null

    public open val navigateToCreatorHub: c<SettingsNavigationProto.NavigateToCreatorHubRequest, Any>? =
        null

    public open val navigateToDomainDetails: c<SettingsNavigationProto.NavigateToDomainDetailsRequest, Any>? =
        null

    public open val navigateToDomainList: c<SettingsNavigationProto.NavigateToDomainListRequest, Any>? =
        null

    public open val navigateToEmailPreferences:
            c<SettingsNavigationProto.NavigateToEmailPreferencesRequest, Any>? = null

    public open val navigateToPeople: c<SettingsNavigationProto.NavigateToPeopleRequest, Any>? = null

    public open val navigateToSales: c<SettingsNavigationProto.NavigateToSalesRequest, Any>? = null

    public open val navigateToSubscription: c<SettingsNavigationProto.NavigateToSubscriptionRequest,
            Any>? = null

    /**
     * This is a getter, so it is rebuilt on every read from the current handler values. Arguments
     * are positional, and their order must match the SettingsNavigationCapabilities constructor,
     * not the property order above. For example, a subclass that overrides only navigateToSales
     * gets null in the brand report, people, creator hub, subscription, domain list, domain
     * details and email preferences slots, and "navigateToSales" in its own slot.
     */
    override val capabilities:
            SettingsNavigationHostServiceProto.SettingsNavigationCapabilities get() =
        SettingsNavigationHostServiceProto.SettingsNavigationCapabilities(
            "SettingsNavigation",
            "navigateToSettingsHome",
            "navigateToAccountSettings",
            if (navigateToBrandReport != null) "navigateToBrandReport"
            else null,
            "navigateToPrintOrders",
            if (navigateToPeople != null) "navigateToPeople" else null,
            "navigateToPublicProfile",
            if (navigateToCreatorHub != null) "navigateToCreatorHub"
            else null,
            "navigateToBillingAndTeams",
            if (navigateToSubscription != null) "navigateToSubscription"
            else null,
            if (navigateToSales != null) "navigateToSales" else null,
            if (navigateToDomainList != null) "navigateToDomainList"
            else null,
            if (navigateToDomainDetails != null)
                "navigateToDomainDetails" else null,
            if (navigateToEmailPreferences != null)
                "navigateToEmailPreferences" else null
        )

    /**
     * In the optional branches, the handler expression with its elvis throw is the receiver, so it
     * is evaluated before toModel. A call to an unset action such as navigateToSales therefore
     * fails with CapabilityNotImplemented without decoding the argument. If toModel throws
     * JsonProcessingException, the exception leaves run, as declared, before any handler or
     * callback is reached.
     */
    @Throws(JsonProcessingException::class)
    override fun run(action: String, argument: app.pipeline.ValueProvider, callback: app.pipeline.ObjectResultCallback, callContext: app.pipeline.CallContext?) {
        // Each action decodes its request and passes it with the callback to its handler;
        // optional handlers that are not set are reported as not implemented.
        when (action) {
            "navigateToSettingsHome" -> navigateToSettingsHome.process(
                    toModel(argument, SettingsNavigationProto.NavigateToSettingsHomeRequest::class.java), callback.asTyped(), null)
            "navigateToAccountSettings" -> navigateToAccountSettings.process(
                    toModel(argument, SettingsNavigationProto.NavigateToAccountSettingsRequest::class.java), callback.asTyped(), null)
            "navigateToBrandReport" -> (navigateToBrandReport
                    ?: throw CrossplatformService.CapabilityNotImplemented(action)).process(
                    toModel(argument, SettingsNavigationProto.NavigateToBrandReportRequest::class.java), callback.asTyped(), null)
            "navigateToPrintOrders" -> navigateToPrintOrders.process(
                    toModel(argument, SettingsNavigationProto.NavigateToPrintOrdersRequest::class.java), callback.asTyped(), null)
            "navigateToPeople" -> (navigateToPeople
                    ?: throw CrossplatformService.CapabilityNotImplemented(action)).process(
                    toModel(argument, SettingsNavigationProto.NavigateToPeopleRequest::class.java), callback.asTyped(), null)
            "navigateToPublicProfile" -> navigateToPublicProfile.process(
                    toModel(argument, SettingsNavigationProto.NavigateToPublicProfileRequest::class.java), callback.asTyped(), null)
            "navigateToCreatorHub" -> (navigateToCreatorHub
                    ?: throw CrossplatformService.CapabilityNotImplemented(action)).process(
                    toModel(argument, SettingsNavigationProto.NavigateToCreatorHubRequest::class.java), callback.asTyped(), null)
            "navigateToBillingAndTeams" -> navigateToBillingAndTeams.process(
                    toModel(argument, SettingsNavigationProto.NavigateToBillingAndTeamsRequest::class.java), callback.asTyped(), null)
            "navigateToSubscription" -> (navigateToSubscription
                    ?: throw CrossplatformService.CapabilityNotImplemented(action)).process(
                    toModel(argument, SettingsNavigationProto.NavigateToSubscriptionRequest::class.java), callback.asTyped(), null)
            "navigateToSales" -> (navigateToSales
                    ?: throw CrossplatformService.CapabilityNotImplemented(action)).process(
                    toModel(argument, SettingsNavigationProto.NavigateToSalesRequest::class.java), callback.asTyped(), null)
            "navigateToDomainList" -> (navigateToDomainList
                    ?: throw CrossplatformService.CapabilityNotImplemented(action)).process(
                    toModel(argument, SettingsNavigationProto.NavigateToDomainListRequest::class.java), callback.asTyped(), null)
            "navigateToDomainDetails" -> (navigateToDomainDetails
                    ?: throw CrossplatformService.CapabilityNotImplemented(action)).process(
                    toModel(argument, SettingsNavigationProto.NavigateToDomainDetailsRequest::class.java), callback.asTyped(), null)
            "navigateToEmailPreferences" -> (navigateToEmailPreferences
                    ?: throw CrossplatformService.CapabilityNotImplemented(action)).process(
                    toModel(argument, SettingsNavigationProto.NavigateToEmailPreferencesRequest::class.java), callback.asTyped(), null)
            else -> throw CrossplatformService.UnknownCapability(action)
        }
    }
}
}
