/*
 * Turns each marketplace navigation request into a router call made from the plugin's activity.
 * Every capability first works out its target on the calling thread: it maps request fields to a
 * HomeEntryPoint, an editor document or a size. It then passes a block to the private open helper,
 * which moves to the main thread, binds a ScreenOpener to the plugin and its activity, runs the
 * block, and answers the callback with the response type's single instance. Anything that throws
 * while mapping, such as a failed enum lookup or a missing category, does so before any work is
 * posted to the main thread.
 */
package com.lorretor.crossplatform.feature

import app.pipeline.CallContext
import app.pipeline.Processor
import app.pipeline.ResultCallback
import com.lorretor.common.feature.editor.EditDocumentInfo
import com.lorretor.crossplatform.home.OpenPortfolioMode
import com.lorretor.crossplatform.home.SearchOptions
import com.lorretor.crossplatform.home.dto.MarketplaceNavigationProto.NavigateToDiscoverIconsRequest
import com.lorretor.crossplatform.home.dto.MarketplaceNavigationProto.NavigateToDiscoverIconsResponse
import com.lorretor.crossplatform.home.dto.MarketplaceNavigationProto.NavigateToDiscoverPhotosRequest
import com.lorretor.crossplatform.home.dto.MarketplaceNavigationProto.NavigateToDiscoverPhotosResponse
import com.lorretor.crossplatform.home.dto.MarketplaceNavigationProto.NavigateToDiscoverTemplatesRequest
import com.lorretor.crossplatform.home.dto.MarketplaceNavigationProto.NavigateToDiscoverTemplatesResponse
import com.lorretor.crossplatform.home.dto.MarketplaceNavigationProto.NavigateToNewCustomDimensionsDesignRequest
import com.lorretor.crossplatform.home.dto.MarketplaceNavigationProto.NavigateToNewCustomDimensionsDesignResponse
import com.lorretor.crossplatform.home.dto.MarketplaceNavigationProto.NavigateToNewDesignRequest
import com.lorretor.crossplatform.home.dto.MarketplaceNavigationProto.NavigateToNewDesignResponse
import com.lorretor.crossplatform.home.dto.MarketplaceNavigationProto.NavigateToPortfolioRequest
import com.lorretor.crossplatform.home.dto.MarketplaceNavigationProto.NavigateToPortfolioResponse
import com.lorretor.crossplatform.home.dto.MarketplaceNavigationProto.NavigateToTemplatesSearchRequest
import com.lorretor.crossplatform.home.dto.MarketplaceNavigationProto.NavigateToTemplatesSearchResponse
import com.lorretor.crossplatform.home.dto.MarketplaceNavigationProto.NavigateToUnifiedSearchRequest
import com.lorretor.crossplatform.home.dto.MarketplaceNavigationProto.NavigateToUnifiedSearchResponse
import com.lorretor.crossplatform.home.dto.UnifiedSearchOptions
import com.lorretor.crossplatform.home.feature.HomeEntryPoint
import com.lorretor.doctype.UnitDimensions
import com.lorretor.doctype.dto.DoctypeV2Proto.Units
import com.lorretor.document.model.DocumentSource
import com.lorretor.document.dto.DocumentBaseProto.Schema
import plugin.NavigationHost
import session.AlternateTypeOption
import session.OrderOption

/*
 * The capabilities of [MarketPlaceNavigationServicePlugin]: each opens the screen its action names from the plugin's
 * activity, through the plugin's router, on the main thread, then answers the page.
 */

/** Opens the screen on the main thread and answers [response] once it is started. */
private fun <T : Any> MarketPlaceNavigationServicePlugin.open(
  callback: ResultCallback<T>, response: T, navigate: ScreenOpener.() -> Unit
) {
  // Read once here, on the calling thread, so the posted block binds the opener to the activity
  // the plugin held when the request arrived.
  val activity = activity
  // runOnUiThread runs the block at once when already on the main thread and posts it otherwise;
  // the result is sent only after navigate has returned, so the page is answered once the router
  // has been asked to start the screen.
  activity.runOnUiThread {
    // A new opener per call; this is the plugin, the receiver of the extension.
    ScreenOpener(this, activity).navigate()
    callback.onResult(response, null)
  }
}

/** The plugin's router bound to the activity the screens are opened from. */
private class ScreenOpener(val plugin: MarketPlaceNavigationServicePlugin, val activity: android.app.Activity) {
  /**
   * Shorthand for the capabilities that open home; the editor and custom size capabilities reach
   * plugin.activityRouter through the opener's fields instead.
   */
  fun home(entryPoint: HomeEntryPoint) = plugin.activityRouter.openHome(activity, entryPoint)
}

/** Unified search: home's search page on the request's tab (templates when none), with its template options. */
class UnifiedSearchCapability(
  val navigationHost: NavigationHost,
  val marketPlaceNavigationServicePlugin: MarketPlaceNavigationServicePlugin
) : Processor<NavigateToUnifiedSearchRequest, NavigateToUnifiedSearchResponse> {
  override fun process(
    data: NavigateToUnifiedSearchRequest,
    callback: ResultCallback<NavigateToUnifiedSearchResponse>,
    context: CallContext?
  ) {
    // A null option stays null, and your-designs options need no fields. Template options are
    // copied, with alternateType and order converted by constant name, so a name the session enums
    // lack makes valueOf throw IllegalArgumentException here.
    val options = when (val options = data.options) {
      null -> null
      is UnifiedSearchOptions.UnifiedSearchYourDesignsOptions -> SearchOptions.YourDesignsOptions
      is UnifiedSearchOptions.UnifiedSearchTemplatesOptions -> SearchOptions.TemplatesOptions(
        options.category, options.doctype, options.designSpec,
        options.alternateType?.let { AlternateTypeOption.valueOf(it.name) },
        options.order?.let { OrderOption.valueOf(it.name) }, options.width, options.height
      )
    }
    // No tab means the templates tab. The enum name is lowercased with Kotlin's locale-independent
    // lowercase, so a TEMPLATES tab becomes "templates".
    val tab = (data.tab?.name ?: "TEMPLATES").lowercase()
    marketPlaceNavigationServicePlugin.open(callback, NavigateToUnifiedSearchResponse) {
      home(HomeEntryPoint.UnifiedSearchWithQuery(tab, data.query, options))
    }
  }
}

/** Template search: by query, else by category, else the templates page. */
class TemplatesSearchCapability(
  val navigationHost: NavigationHost,
  val marketPlaceNavigationServicePlugin: MarketPlaceNavigationServicePlugin
) : Processor<NavigateToTemplatesSearchRequest, NavigateToTemplatesSearchResponse> {
  override fun process(
    data: NavigateToTemplatesSearchRequest,
    callback: ResultCallback<NavigateToTemplatesSearchResponse>,
    context: CallContext?
  ) {
    val query = data.query
    val category = data.category
    // Query takes precedence over category: a request with query "logo" and category "poster"
    // opens TemplateSearchWithQuery("logo"), and one with neither falls back to the templates
    // page.
    val entryPoint = when {
      query != null -> HomeEntryPoint.TemplateSearchWithQuery(query)
      category != null -> HomeEntryPoint.SearchWithCategory(category)
      else -> HomeEntryPoint.DiscoverTemplates
    }
    marketPlaceNavigationServicePlugin.open(callback, NavigateToTemplatesSearchResponse) { home(entryPoint) }
  }
}

/** A new blank design of the request's category (and doctype) in the editor. */
class NewDesignCapability(
  val navigationHost: NavigationHost,
  val marketPlaceNavigationServicePlugin: MarketPlaceNavigationServicePlugin
) : Processor<NavigateToNewDesignRequest, NavigateToNewDesignResponse> {
  override fun process(
    data: NavigateToNewDesignRequest,
    callback: ResultCallback<NavigateToNewDesignResponse>,
    context: CallContext?
  ) {
    // Throws IllegalArgumentException with this message on the calling thread when the category is
    // null, so no editor is opened and nothing is posted.
    val category = requireNotNull(data.category) { "A new design needs a category" }
    // A missing doctype becomes an empty string; the schema is always WEB_2 and the third source
    // argument is always null.
    val info = EditDocumentInfo.Blank(DocumentSource.Blank(category, data.doctype.orEmpty(), null, Schema.WEB_2))
    marketPlaceNavigationServicePlugin.open(callback, NavigateToNewDesignResponse) {
      // Goes to the router through the opener's fields rather than home, as the target is the
      // editor.
      plugin.activityRouter.createAndOpenEditor(activity, info)
    }
  }
}

/** The create wizard's custom size screen with the request's size filled in. */
class NewCustomDimensionsDesignCapability(
  val navigationHost: NavigationHost,
  val marketPlaceNavigationServicePlugin: MarketPlaceNavigationServicePlugin
) : Processor<NavigateToNewCustomDimensionsDesignRequest, NavigateToNewCustomDimensionsDesignResponse> {
  override fun process(
    data: NavigateToNewCustomDimensionsDesignRequest,
    callback: ResultCallback<NavigateToNewCustomDimensionsDesignResponse>,
    context: CallContext?
  ) {
    // The units string must equal a Units constant name exactly, or valueOf throws
    // IllegalArgumentException before anything is posted; width and height pass through unchanged.
    val dimensions = UnitDimensions(data.width, data.height, Units.valueOf(data.units))
    marketPlaceNavigationServicePlugin.open(callback, NavigateToNewCustomDimensionsDesignResponse) {
      plugin.activityRouter.openCustomDimensions(activity, dimensions)
    }
  }
}

/**
 * Reads no field of its request: each call opens the same discover photos page, and the expression
 * body returns open's Unit.
 */
class DiscoverPhotosCapability(
  val navigationHost: NavigationHost,
  val marketPlaceNavigationServicePlugin: MarketPlaceNavigationServicePlugin
) : Processor<NavigateToDiscoverPhotosRequest, NavigateToDiscoverPhotosResponse> {
  override fun process(
    data: NavigateToDiscoverPhotosRequest,
    callback: ResultCallback<NavigateToDiscoverPhotosResponse>,
    context: CallContext?
  ) = marketPlaceNavigationServicePlugin.open(callback, NavigateToDiscoverPhotosResponse) {
    home(HomeEntryPoint.DiscoverPhotos)
  }
}

/**
 * The same entry point that TemplatesSearchCapability falls back to when its request has neither
 * query nor category.
 */
class DiscoverTemplatesCapability(
  val navigationHost: NavigationHost,
  val marketPlaceNavigationServicePlugin: MarketPlaceNavigationServicePlugin
) : Processor<NavigateToDiscoverTemplatesRequest, NavigateToDiscoverTemplatesResponse> {
  override fun process(
    data: NavigateToDiscoverTemplatesRequest,
    callback: ResultCallback<NavigateToDiscoverTemplatesResponse>,
    context: CallContext?
  ) = marketPlaceNavigationServicePlugin.open(callback, NavigateToDiscoverTemplatesResponse) {
    home(HomeEntryPoint.DiscoverTemplates)
  }
}

/**
 * Like the photos and templates capabilities, ignores the request and opens a fixed discover page.
 */
class DiscoverIconsCapability(
  val navigationHost: NavigationHost,
  val marketPlaceNavigationServicePlugin: MarketPlaceNavigationServicePlugin
) : Processor<NavigateToDiscoverIconsRequest, NavigateToDiscoverIconsResponse> {
  override fun process(
    data: NavigateToDiscoverIconsRequest,
    callback: ResultCallback<NavigateToDiscoverIconsResponse>,
    context: CallContext?
  ) = marketPlaceNavigationServicePlugin.open(callback, NavigateToDiscoverIconsResponse) {
    home(HomeEntryPoint.DiscoverIcons)
  }
}

/** A brand's portfolio, by id or by name. */
class PortfolioCapability(
  val navigationHost: NavigationHost,
  val marketPlaceNavigationServicePlugin: MarketPlaceNavigationServicePlugin
) : Processor<NavigateToPortfolioRequest, NavigateToPortfolioResponse> {
  override fun process(
    data: NavigateToPortfolioRequest,
    callback: ResultCallback<NavigateToPortfolioResponse>,
    context: CallContext?
  ) {
    // The request is one of two subtypes, so this when covers every case without an else: a brand
    // id opens ById, a brand name opens ByName.
    val mode = when (data) {
      is NavigateToPortfolioRequest.NavigateToPortfolioByBrandId -> OpenPortfolioMode.ById(data.brandId)
      is NavigateToPortfolioRequest.NavigateToPortfolioByBrandName -> OpenPortfolioMode.ByName(data.brandName)
    }
    marketPlaceNavigationServicePlugin.open(callback, NavigateToPortfolioResponse) { home(HomeEntryPoint.Portfolio(mode)) }
  }
}
