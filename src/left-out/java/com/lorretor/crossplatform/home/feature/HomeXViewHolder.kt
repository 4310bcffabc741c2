/*
 * Builds the web address that the home screen web view should open for a given launch context and
 * hands it to that web view together with its cookies. The holder implements WebXViewHolder: it
 * forwards the six lifecycle callbacks it overrides to the interface defaults and exposes its
 * activity, disposable container and web view subject through accessors. The web view reaches this
 * class only through webXWebviewSubject, which must already hold a value when loadUrl runs;
 * otherwise loadUrl reports an exception and loads nothing. A non-empty SourceOverride parameter
 * takes precedence over the launch context; otherwise each context case chooses a path, and many
 * cases use the BaseUrlOverride builder instead when it yields one.
 */
package com.lorretor.crossplatform.home.feature

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import app.core.analytics.navigation.NavigationSource
import app.core.common.logging.CrashReporter
import scheduling.Schedulers
import app.core.flags.debug.BaseUrlOverride
import app.core.flags.debug.SourceOverride
import app.core.webx.config.cookies.CookieConfig
import app.core.webx.service.plugin.PluginSessionProvider
import app.core.webx.service.web.CookiesProvider
import app.core.webx.service.web.UrlProvider
import app.core.webx.ui.webview.WebXViewHolder
import app.core.webx.ui.webview.WebXWebview
import app.core.webx.ui.webview.WebXWebviewFactory
import com.lorretor.common.ui.android.KeyboardDetector
import com.lorretor.crossplatform.editor.dto.HomeLaunchContext
import com.lorretor.crossplatform.home.SearchOptions
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.SingleSubject

class HomeXViewHolder(
  private val activity: HomeXActivity,
  private val pluginSessionProvider: PluginSessionProvider,
  private val urlProvider: UrlProvider,
  private val webXWebviewFactory: WebXWebviewFactory,
  private val keyboardDetector: KeyboardDetector,
  private val schedulers: Schedulers,
  private val cookiesProvider: CookiesProvider
) : WebXViewHolder {

  lateinit var sessionConfig: CookieConfig

  /**
   * A SingleSubject succeeds at most once, and its value stays null until then, which is what
   * loadUrl checks.
   */
  private val webXWebviewSubject = SingleSubject.create<WebXWebview>()
  /**
   * The same instance is returned on every call to disposables(), so subscriptions added through
   * the interface are collected in one place.
   */
  private val disposables: CompositeDisposable = CompositeDisposable()

  /**
   * Each annotated override only calls the WebXViewHolder default, so the Lifecycle observer
   * routes events to the shared behaviour without changing it.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  override fun onCreate() = super.onCreate()

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  override fun onDestroy() = super.onDestroy()

  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  override fun onPause() = super.onPause()

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  override fun onResume() = super.onResume()

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  override fun onStart() = super.onStart()

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  override fun onStop() = super.onStop()

  fun loadUrl(context: HomeLaunchContext) {
    // Reading the current value rather than subscribing means loadUrl never waits: a call made
    // before the subject succeeds is reported and dropped, not queued.
    val webview = webXWebviewSubject.value
    if (webview == null) {
      CrashReporter.reportException(IllegalStateException("initializeWithViewModel has not been called"))
      return
    }

    // The navigation source is set before the page starts loading; input on the web view is
    // switched off, and nothing in this method turns it back on.
    pluginSessionProvider.navigationSource = NavigationSource.WEB_HOME
    webview.interactionEnabled = false
    val url =
      // A set source override replaces the launch context and loads the home webview page with it
      if (urlProvider.params.getValue(SourceOverride).isNotEmpty()) {
        // The BaseUrlOverride builder is used when getBuilder returns one; otherwise the absolute
        // index.android.webview.html path is used. The override value is appended with appendParam
        // before the defaults.
        urlProvider.appendDefaults(
          urlProvider.appendParam(
            urlProvider.getBuilder(BaseUrlOverride)
              ?: urlProvider.absoluteCanvaUrl(
                "src",
                "pages",
                "home",
                "index.android.webview.html"
              ),
            urlProvider.params.getValue(SourceOverride)
          ),
          null
        ).build().toString()
      } else {
        // The when covers each launch context and yields a builder; build and toString run once on
        // whichever builder the case returns.
        when (context) {
          is HomeLaunchContext.Home -> {
            val utmTracking = context.utmTracking
            urlProvider.appendDefaults(
              urlProvider
                .getBuilder(BaseUrlOverride) ?: urlProvider.absoluteCanvaUrl("_home-x"),
              null
            ).let {
              // All four utm parameters are appended together, after the defaults, and only when
              // utmTracking is non-null; a null utmTracking leaves the default URL unchanged.
              if (utmTracking != null) {
                it.appendQueryParameter("utm_campaign", utmTracking.utmCampaign)
                  .appendQueryParameter("utm_medium", utmTracking.utmMedium)
                  .appendQueryParameter("utm_source", utmTracking.utmSource)
                  .appendQueryParameter("utm_content", utmTracking.utmContent)
              } else {
                it
              }
            }
          }
          is HomeLaunchContext.TemplateSearch -> {
            // This case and CategorySearch never consult BaseUrlOverride, so an override base URL
            // does not affect template searches.
            val query = context.searchQuery
            urlProvider.appendDefaults(
              urlProvider
                .absoluteCanvaUrl("search", "templates")
                .appendQueryParameter("q", query),
              null
            )
          }
          is HomeLaunchContext.CategorySearch -> {
            // An empty q parameter is sent along with the category, so the URL always carries both
            // keys.
            val id = context.categoryId
            urlProvider.appendDefaults(
              urlProvider
                .absoluteCanvaUrl("search", "templates")
                .appendQueryParameter("q", "")
                .appendQueryParameter("category", id),
              null
            )
          }
          is HomeLaunchContext.UnifiedSearch -> {
            val tab = context.tab
            val searchQuery = context.searchQuery
            val options = context.options
            // Here q is appended to the base before appendDefaults runs, so it comes ahead of the
            // default parameters; the option parameters below come after them.
            urlProvider.appendDefaults(
              (urlProvider
                .getBuilder(BaseUrlOverride)
                ?: urlProvider.absoluteCanvaUrl("search", tab))
                .appendQueryParameter("q", searchQuery),
              null
            ).let {
              // Only TemplatesOptions adds parameters; YourDesignsOptions and a null options value
              // return the URL unchanged.
              when (options) {
                is SearchOptions.TemplatesOptions -> {
                  // The appendOptionalParam calls are nested so that category is added first, then
                  // doctype, then designSpec, which fixes their order in the query string.
                  val withDesignSpec = urlProvider.appendOptionalParam(
                    urlProvider.appendOptionalParam(
                      urlProvider.appendOptionalParam(it, "category", options.category),
                      "doctype",
                      options.doctype
                    ),
                    "designSpec",
                    options.designSpec
                  )
                  // Enum-like options are turned into strings through toProto().value, and a null
                  // option passes null to appendOptionalParam.
                  val withAlternateType = urlProvider.appendOptionalParam(
                    withDesignSpec,
                    "alternateType",
                    options.alternateType?.toProto()?.value
                  )
                  val withOrder = urlProvider.appendOptionalParam(
                    withAlternateType,
                    "order",
                    options.order?.toProto()?.value
                  )
                  // Numbers are passed as strings, for example a width of 1080 is passed as
                  // "1080", and width always comes before height.
                  val withWidth = urlProvider.appendOptionalParam(withOrder, "width", options.width?.toString())
                  urlProvider.appendOptionalParam(withWidth, "height", options.height?.toString())
                }
                SearchOptions.YourDesignsOptions, null -> it
              }
            }
          }
          is HomeLaunchContext.YourDesigns ->
            urlProvider.appendDefaults(
              urlProvider.getBuilder(BaseUrlOverride)
                ?: urlProvider.absoluteCanvaUrl("folder", "all-designs"),
              null
            )
          is HomeLaunchContext.AccountSettings ->
            urlProvider.appendDefaults(
              urlProvider.getBuilder(BaseUrlOverride)
                ?: urlProvider.absoluteCanvaUrl("account"),
              null
            )
          is HomeLaunchContext.Folder -> {
            val folderId = context.folderId
            urlProvider.appendDefaults(
              urlProvider
                .getBuilder(BaseUrlOverride)
                ?: urlProvider.absoluteCanvaUrl("folder", folderId),
              null
            )
          }
          is HomeLaunchContext.ContentCalendar -> {
            val post = context.post
            val date = context.date
            // Unlike the search cases, the defaults are appended first here and post and date
            // follow them, in that order.
            urlProvider.appendOptionalParam(
              urlProvider.appendOptionalParam(
                urlProvider.appendDefaults(
                  urlProvider.getBuilder(BaseUrlOverride)
                    ?: urlProvider.absoluteCanvaUrl("planner"),
                  null
                ),
                "post",
                post
              ),
              "date",
              date
            )
          }
          is HomeLaunchContext.Teams -> {
            val section = context.section
            // The section is added as a path segment after the defaults, so it is applied to the
            // BaseUrlOverride builder as well as to the teams path.
            urlProvider.appendPathSegment(
              urlProvider.appendDefaults(
                urlProvider.getBuilder(BaseUrlOverride)
                  ?: urlProvider.absoluteCanvaUrl("teams"),
                null
              ),
              section
            )
          }
          is HomeLaunchContext.DiscoverPhotos -> urlProvider.appendDefaults(urlProvider.absoluteCanvaUrl("photos"), null)
          is HomeLaunchContext.DiscoverTemplates -> urlProvider.appendDefaults(urlProvider.absoluteCanvaUrl("templates"), null)
          is HomeLaunchContext.DiscoverIcons -> urlProvider.appendDefaults(urlProvider.absoluteCanvaUrl("icons"), null)
          is HomeLaunchContext.Portfolio -> urlProvider.appendDefaults(urlProvider.absoluteCanvaUrl(""), null)
          is HomeLaunchContext.Discover -> urlProvider.appendDefaults(urlProvider.absoluteCanvaUrl("discover"), null)
          is HomeLaunchContext.Menu -> urlProvider.appendDefaults(urlProvider.absoluteCanvaUrl("menu"), null)
          is HomeLaunchContext.CreateTeam -> urlProvider.appendDefaults(
            (urlProvider.getBuilder(BaseUrlOverride)
              ?: urlProvider.absoluteCanvaUrl("teams")).query("create"),
            null
          )
          is HomeLaunchContext.BrandKit -> urlProvider.appendDefaults(
            urlProvider.getBuilder(BaseUrlOverride)
              ?: urlProvider.absoluteCanvaUrl("brand", context.brandId),
            null
          )
          is HomeLaunchContext.BrandKitList -> urlProvider.appendDefaults(
            urlProvider.getBuilder(BaseUrlOverride)
              ?: urlProvider.absoluteCanvaUrl("brand"),
            null
          )
          is HomeLaunchContext.Path -> {
            // The path's encoded path, query and fragment are copied onto the base URL without
            // re-encoding; when BaseUrlOverride yields a builder, all three are ignored.
            val path = context.path
            urlProvider.appendDefaults(
              urlProvider.getBuilder(BaseUrlOverride)
                ?: urlProvider.absoluteCanvaUrl()
                  .encodedPath(path.encodedPath)
                  .encodedQuery(path.encodedQuery)
                  .encodedFragment(path.encodedFragment),
              null
            )
          }
        }.build().toString()
      }
    // The cookies are looked up with the exact string that is loaded, so they match the final URL,
    // including the query.
    webview.loadUrl(url, cookiesProvider.getCookies(url))
  }

  /**
   * These three accessors give WebXViewHolder's default methods the state held here: the shared
   * disposables, the web view subject and the hosting activity.
   */
  override fun disposables(): CompositeDisposable = disposables

  override fun webXWebviewSubject(): SingleSubject<WebXWebview> = webXWebviewSubject

  override fun getActivity(): Activity = activity
}
