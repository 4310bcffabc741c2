/*
 * Builds the settings, help, home and brand kit navigation processors on one template method.
 * ScreenCapability.process reads the service's activity, switches to the main thread, calls the
 * subclass's open and then answers with the response fixed at construction.
 * SettingsSectionCapability, HelpPageCapability and HomePageCapability each fix how open reaches a
 * router. The concrete classes therefore only supply a settings section, a function from request
 * to help page, or a function from request to home entry point. The goodbye flow capability stands
 * apart: it skips this template and throws.
 */
package com.lorretor.crossplatform.feature

import android.app.Activity
import android.net.Uri
import app.pipeline.CallContext
import app.pipeline.Processor
import app.pipeline.ResultCallback
import com.lorretor.crossplatform.common.tracking.HomeTrackingParameters
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.HelpNavigationProto.NavigateToHelpArticleRequest
import com.lorretor.crossplatform.dto.HelpNavigationProto.NavigateToHelpArticleResponse
import com.lorretor.crossplatform.dto.HelpNavigationProto.NavigateToHelpCentreRequest
import com.lorretor.crossplatform.dto.HelpNavigationProto.NavigateToHelpCentreResponse
import com.lorretor.crossplatform.dto.HelpNavigationProto.NavigateToHelpSearchRequest
import com.lorretor.crossplatform.dto.HelpNavigationProto.NavigateToHelpSearchResponse
import com.lorretor.crossplatform.dto.HelpNavigationProto.NavigateToHelpTroubleshootingArticleRequest
import com.lorretor.crossplatform.dto.HelpNavigationProto.NavigateToHelpTroubleshootingArticleResponse
import com.lorretor.crossplatform.dto.HomeNavigationProto
import com.lorretor.crossplatform.dto.SettingsNavigationProto.NavigateToAccountSettingsRequest
import com.lorretor.crossplatform.dto.SettingsNavigationProto.NavigateToAccountSettingsResponse
import com.lorretor.crossplatform.dto.SettingsNavigationProto.NavigateToBillingAndTeamsRequest
import com.lorretor.crossplatform.dto.SettingsNavigationProto.NavigateToBillingAndTeamsResponse
import com.lorretor.crossplatform.dto.SettingsNavigationProto.NavigateToPrintOrdersRequest
import com.lorretor.crossplatform.dto.SettingsNavigationProto.NavigateToPrintOrdersResponse
import com.lorretor.crossplatform.dto.SettingsNavigationProto.NavigateToPublicProfileRequest
import com.lorretor.crossplatform.dto.SettingsNavigationProto.NavigateToPublicProfileResponse
import com.lorretor.crossplatform.dto.SettingsNavigationProto.NavigateToSettingsHomeRequest
import com.lorretor.crossplatform.dto.SettingsNavigationProto.NavigateToSettingsHomeResponse
import com.lorretor.crossplatform.help.HelpXArgument
import com.lorretor.crossplatform.home.dto.BrandKitNavigationProto.NavigateToBrandKitListRequest
import com.lorretor.crossplatform.home.dto.BrandKitNavigationProto.NavigateToBrandKitListResponse
import com.lorretor.crossplatform.home.dto.BrandKitNavigationProto.NavigateToBrandKitRequest
import com.lorretor.crossplatform.home.dto.BrandKitNavigationProto.NavigateToBrandKitResponse
import com.lorretor.crossplatform.home.feature.HomeEntryPoint
import com.lorretor.crossplatform.service.api.CrossplatformService
import com.lorretor.crossplatform.settings.feature.SettingsXLaunchContext

/*
 * The capabilities of the Settings, Help, Home and BrandKit navigation plugins: each opens the screen its action names
 * (settings on a section, help on a page, home on an entry point) from the plugin's activity through the plugin's
 * router, on the main thread, then answers the page. Each is made with the property delegate that reads it (unused).
 */

/** Opens [open]'s screen from [service]'s activity on the main thread, then answers [response]. */
abstract class ScreenCapability<In : Any, Out : Any>(
  private val service: CrossplatformGeneratedService,
  private val response: Out,
) : Processor<In, Out> {
  /**
   * Called on the main thread with the activity read when the request arrived; anything it returns
   * is ignored, and the answer is sent after it returns.
   */
  abstract fun open(activity: Activity, request: In)

  override fun process(data: In, callback: ResultCallback<Out>, context: CallContext?) {
    // Read on the calling thread, so open receives the activity the service held when process was
    // called.
    val activity = service.activity
    activity.runOnUiThread {
      open(activity, data)
      // Every call answers with the same response object passed to the constructor, whatever the
      // request held.
      callback.onResult(response, null)
    }
  }
}

/** A settings section, opened through the settings plugin's router. */
internal abstract class SettingsSectionCapability<In : Any, Out : Any>(
  private val plugin: SettingsNavigationServicePlugin,
  private val section: SettingsXLaunchContext,
  response: Out,
) : ScreenCapability<In, Out>(plugin, response) {
  /**
   * The request is not read: the section given to the constructor alone decides what opens.
   */
  override fun open(activity: Activity, request: In) = plugin.activityRouter.openSettings(activity, section)
}

/**
 * The settings capabilities differ only in their section and in their request and response types;
 * this one opens the settings root.
 */
internal class SettingsHomeCapability(delegate: Any, plugin: SettingsNavigationServicePlugin) :
  SettingsSectionCapability<NavigateToSettingsHomeRequest, NavigateToSettingsHomeResponse>(
    plugin, SettingsXLaunchContext.Root, NavigateToSettingsHomeResponse)

internal class AccountSettingsCapability(delegate: Any, plugin: SettingsNavigationServicePlugin) :
  SettingsSectionCapability<NavigateToAccountSettingsRequest, NavigateToAccountSettingsResponse>(
    plugin, SettingsXLaunchContext.Account, NavigateToAccountSettingsResponse)

internal class PublicProfileCapability(delegate: Any, plugin: SettingsNavigationServicePlugin) :
  SettingsSectionCapability<NavigateToPublicProfileRequest, NavigateToPublicProfileResponse>(
    plugin, SettingsXLaunchContext.PublicProfile, NavigateToPublicProfileResponse)

/**
 * Opens the billing and teams section; the request's contents make no difference.
 */
internal class BillingAndTeamsCapability(delegate: Any, plugin: SettingsNavigationServicePlugin) :
  SettingsSectionCapability<NavigateToBillingAndTeamsRequest, NavigateToBillingAndTeamsResponse>(
    plugin, SettingsXLaunchContext.BillingAndTeams, NavigateToBillingAndTeamsResponse)

/**
 * Opens the print orders section, the last of the five settings capabilities.
 */
internal class PrintOrdersCapability(delegate: Any, plugin: SettingsNavigationServicePlugin) :
  SettingsSectionCapability<NavigateToPrintOrdersRequest, NavigateToPrintOrdersResponse>(
    plugin, SettingsXLaunchContext.PrintOrders, NavigateToPrintOrdersResponse)

/** A help page, opened through the help plugin's router (the request's locale prefix has no place in the screen). */
abstract class HelpPageCapability<In : Any, Out : Any>(
  private val plugin: HelpNavigationServicePlugin,
  response: Out,
  private val page: (In) -> HelpXArgument,
) : ScreenCapability<In, Out>(plugin, response) {
  // The page function runs on the main thread inside open, so a request field it reads is used
  // only when the screen is about to open. For example, a search query "fonts" becomes
  // HelpXArgument.Search("fonts") at that point.
  override fun open(activity: Activity, request: In) = plugin.activityRouter.openHelp(activity, page(request))
}

/**
 * Always opens the help start page, whatever the request holds.
 */
class NavigateToHelpCentreCapability(delegate: Any, plugin: HelpNavigationServicePlugin) :
  HelpPageCapability<NavigateToHelpCentreRequest, NavigateToHelpCentreResponse>(
    plugin, NavigateToHelpCentreResponse, { HelpXArgument.Start })

/**
 * Passes the request's key to the article page unchanged.
 */
class NavigateToHelpArticleCapability(delegate: Any, plugin: HelpNavigationServicePlugin) :
  HelpPageCapability<NavigateToHelpArticleRequest, NavigateToHelpArticleResponse>(
    plugin, NavigateToHelpArticleResponse, { HelpXArgument.Article(it.key) })

/**
 * Opens the troubleshooting page without reading any field of the request.
 */
class NavigateToHelpTroubleshootingArticleCapability(delegate: Any, plugin: HelpNavigationServicePlugin) :
  HelpPageCapability<NavigateToHelpTroubleshootingArticleRequest, NavigateToHelpTroubleshootingArticleResponse>(
    plugin, NavigateToHelpTroubleshootingArticleResponse, { HelpXArgument.Troubleshooting })

/**
 * The query is passed to the search page as the request holds it.
 */
class NavigateToHelpSearchCapability(delegate: Any, plugin: HelpNavigationServicePlugin) :
  HelpPageCapability<NavigateToHelpSearchRequest, NavigateToHelpSearchResponse>(
    plugin, NavigateToHelpSearchResponse, { HelpXArgument.Search(it.query) })

/** A page of home, opened on its entry point through the router. */
abstract class HomePageCapability<In : Any, Out : Any>(
  service: CrossplatformGeneratedService,
  private val router: () -> shared.core.common.navigation.router.ActivityRouter,
  response: Out,
  private val entryPoint: (In) -> HomeEntryPoint,
) : ScreenCapability<In, Out>(service, response) {
  // router is a function called on every open, so the plugin's activityRouter is read on the main
  // thread when the screen opens, not once when the capability is built.
  override fun open(activity: Activity, request: In) = router().openHome(activity, entryPoint(request))
}

/**
 * Uses the home plugin both as the service that supplies the activity and, through the lambda, as
 * the source of the router.
 */
class NavigateToHomeCapability(delegate: Any, plugin: HomeNavigationServicePlugin) :
  HomePageCapability<HomeNavigationProto.NavigateToHomeRequest, HomeNavigationProto.NavigateToHomeResponse>(
    plugin, { plugin.activityRouter }, HomeNavigationProto.NavigateToHomeResponse, { request ->
      HomeEntryPoint.RootHome(request.tracking?.let {
        // Tracking is optional: without it RootHome gets null; with it the four utm values are
        // copied into HomeTrackingParameters in campaign, medium, source, content order.
        HomeTrackingParameters(it.utmCampaign, it.utmMedium, it.utmSource, it.utmContent)
      })
    })

/**
 * Unlike AccountSettingsCapability above, which goes through the settings plugin's router, this
 * one opens home on its account settings entry point.
 */
class NavigateToAccountSettingsCapability(delegate: Any, plugin: HomeNavigationServicePlugin) :
  HomePageCapability<HomeNavigationProto.NavigateToAccountSettingsRequest, HomeNavigationProto.NavigateToAccountSettingsResponse>(
    plugin, { plugin.activityRouter }, HomeNavigationProto.NavigateToAccountSettingsResponse, { HomeEntryPoint.AccountSettings })

/** Home's folder page (`folder/<id>`, as home's own designs are `folder/all-designs`). */
class NavigateToFolderCapability(delegate: Any, plugin: HomeNavigationServicePlugin) :
  HomePageCapability<HomeNavigationProto.NavigateToFolderRequest, HomeNavigationProto.NavigateToFolderResponse>(
    plugin, { plugin.activityRouter }, HomeNavigationProto.NavigateToFolderResponse, {
      // Uri.Builder encodes each appended segment, so the id stays one path segment after folder
      // even if it holds a slash; the result has no scheme or host, only the path.
      HomeEntryPoint.Path(Uri.Builder().appendPath("folder").appendPath(it.id).build())
    })

/** Home's rewards page (its refer-friends entry). */
class NavigateToRewardsCapability(delegate: Any, plugin: HomeNavigationServicePlugin) :
  HomePageCapability<HomeNavigationProto.NavigateToRewardsRequest, HomeNavigationProto.NavigateToRewardsResponse>(
    plugin, { plugin.activityRouter }, HomeNavigationProto.NavigateToRewardsResponse, { HomeEntryPoint.ShowReferFriends })

/**
 * Ignores the request and opens home's menu entry point.
 */
class NavigateToMenuCapability(delegate: Any, plugin: HomeNavigationServicePlugin) :
  HomePageCapability<HomeNavigationProto.NavigateToMenuRequest, HomeNavigationProto.NavigateToMenuResponse>(
    plugin, { plugin.activityRouter }, HomeNavigationProto.NavigateToMenuResponse, { HomeEntryPoint.Menu })

/**
 * Ignores the request and opens home's discover entry point.
 */
class NavigateToDiscoverCapability(delegate: Any, plugin: HomeNavigationServicePlugin) :
  HomePageCapability<HomeNavigationProto.NavigateToDiscoverRequest, HomeNavigationProto.NavigateToDiscoverResponse>(
    plugin, { plugin.activityRouter }, HomeNavigationProto.NavigateToDiscoverResponse, { HomeEntryPoint.Discover })

/** Home's content calendar on the request's post and date. */
class NavigateToContentPlanner2Capability(delegate: Any, plugin: HomeNavigationServicePlugin) :
  HomePageCapability<HomeNavigationProto.NavigateToContentPlanner2Request, HomeNavigationProto.NavigateToContentPlanner2Response>(
    plugin, { plugin.activityRouter }, HomeNavigationProto.NavigateToContentPlanner2Response, {
      // Post and date are passed as the request holds them, without checks.
      HomeEntryPoint.ContentCalendar(it.post, it.date)
    })

/** Home's teams page on the request's section. */
class NavigateToTeamsCapability(delegate: Any, plugin: HomeNavigationServicePlugin) :
  HomePageCapability<HomeNavigationProto.NavigateToTeamsRequest, HomeNavigationProto.NavigateToTeamsResponse>(
    plugin, { plugin.activityRouter }, HomeNavigationProto.NavigateToTeamsResponse, { HomeEntryPoint.Teams(it.section) })

/** The goodbye flow's screen is in no file: the call is answered as a capability the service does not implement. */
class NavigateToGoodbyeFlowCapability(delegate: Any, plugin: HomeNavigationServicePlugin) :
  Processor<HomeNavigationProto.NavigateToGoodbyeFlowRequest, HomeNavigationProto.NavigateToGoodbyeFlowResponse> {
  // Throws on the calling thread as soon as it is called: no activity is read, nothing is posted
  // to the main thread and the callback is never invoked.
  override fun process(
    data: HomeNavigationProto.NavigateToGoodbyeFlowRequest,
    callback: ResultCallback<HomeNavigationProto.NavigateToGoodbyeFlowResponse>,
    context: CallContext?,
  ) = throw CrossplatformService.CapabilityNotImplemented("navigateToGoodbyeFlow")
}

/**
 * The brand kit plugin serves as the service, so the screen opens from its activity; the brand kit
 * id is passed through unchanged.
 */
class NavigateToBrandKitCapability(delegate: Any, plugin: BrandKitNavigationServicePlugin) :
  HomePageCapability<NavigateToBrandKitRequest, NavigateToBrandKitResponse>(
    plugin, { plugin.activityRouter }, NavigateToBrandKitResponse, { HomeEntryPoint.BrandKit(it.brandKitId) })

/**
 * Opens the brand kit list without reading the request.
 */
class NavigateToBrandKitListCapability(delegate: Any, plugin: BrandKitNavigationServicePlugin) :
  HomePageCapability<NavigateToBrandKitListRequest, NavigateToBrandKitListResponse>(
    plugin, { plugin.activityRouter }, NavigateToBrandKitListResponse, { HomeEntryPoint.BrandKitList })
