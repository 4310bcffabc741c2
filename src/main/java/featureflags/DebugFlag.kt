/*
 * Gives every flag a fixed production value and development value taken at construction, and lists
 * the debug flags as nested singleton objects. Each object passes an identifier, both values,
 * display text and optionally a scope. The scope must be a BooleanFlagBase, which is how group
 * objects such as WebX or WebViewDebugging become the parent of the flags declared with them.
 * Kotlin creates an object on first access, so a flag may name a scope object declared further
 * down, as EnableDebugOfflineDialogs does with WebViewDebugging.
 */
package featureflags

import app.provider.alipay.ConfigChangePolicy
import flags.Flag

// Uses static values to setup flag.
abstract class DebugFlag<T>(
    override val identifier: String,
    prodValue: T,
    devValue: T,
    override val displayName: String,
    description: String? = null,
    scope: BooleanFlagBase? = null
) : Flag<T> {

    /**
     * Snapshots of the constructor arguments that subclasses cannot redirect, so BooleanFlagBase
     * still records its defaultValue here even though its devValue getter reads false.
     */
    val initialProdValue = prodValue
    val initialDevValue = devValue
    /**
     * The scope argument under the name the Flag interface expects; it stays null when no scope is
     * given.
     */
    override val parent: BooleanFlagBase? = scope

    /**
     * Private copies read by the default getters below; a subclass that overrides a getter, as
     * BooleanFlagBase does with devValue, bypasses them.
     */
    private val devDefault = devValue
    private val prodDefault = prodValue

    override val prodValue get() = prodDefault
    override val devValue get() = devDefault

    /**
     * A group flag passed as scope below, so DefaultOnGroupFlag must be a BooleanFlagBase subtype.
     */
    object TelemetryDebugging : DefaultOnGroupFlag("Telemetry debugging")

    object TelemetryHttpExport : DebugFlag<Boolean>(
        identifier = "TelemetryHttpExport",
        prodValue = true,
        devValue = true,
        displayName = "Enable Telemetry HTTP export",
        scope = TelemetryDebugging,
    )

    /**
     * Unlike TelemetryHttpExport, the two values differ here: prodValue is true, devValue is
     * false.
     */
    object TelemetryBatching : DebugFlag<Boolean>(
        identifier = "TelemetryBatching",
        prodValue = true,
        devValue = false,
        displayName = "Enable batch processing for Telemetry spans",
        scope = TelemetryDebugging
    )


    object TelemetryServerUrl : DebugFlag<String>(
        identifier = "Telemery Server Url",
        prodValue = "",
        devValue = "",
        displayName = "Set the telemetry server url e.g. http://<host ip>:4318",
        scope = TelemetryDebugging
    )

    /**
     * Built on BooleanFlagBase, so both prodValue and devValue read false whatever defaultValue
     * is; it is the scope of WebxServiceConsoleHttp.
     */
    object WebxServiceConsole : BooleanFlagBase(
        "WebxServiceConsole",
        defaultValue = false,
        ConfigChangePolicy.RESTART,
        "Webx Service console",
        "View all the webx service interactions within this debug drawer. Requires a restart."
    )

    /**
     * The positional arguments are identifier, prodValue and devValue, so both values are false.
     */
    object WebxServiceConsoleHttp : DebugFlag<Boolean>("WebxServiceConsoleHttp",
        false,
        false,
        displayName = "Log Http Service Events",
        description = "This can be quite noisy. Requires restart",
        scope = WebxServiceConsole)

    object EnableDebugOfflineDialogs : DebugFlag<Boolean>(
        identifier = "EnableDebugOfflineDialogs",
        prodValue = false,
        devValue = true,
        displayName = "Enable Offline Dialogs Debug Mode",
        description = "Offline dialogs show extra information and allow skipping",
        scope = WebViewDebugging,
    )

    /**
     * Parent scope for the OverrideCountry and OverrideRegion string flags that follow.
     */
    object OverrideLocation : BooleanFlagBase(
        "OverrideLocation",
        defaultValue = false,
        ConfigChangePolicy.RESTART,
        "Location override",
        "Override the CloudFlare-reported location that requests originate from."
    )

    object OverrideCountry : DebugFlag<String>(
        identifier = "OverrideCountry",
        prodValue = "",
        devValue = "",
        displayName = "Country",
        description = "ISO 3166-1 country code, e.g. US",
        scope = OverrideLocation,
    )

    object OverrideRegion : DebugFlag<String>(
        identifier = "OverrideRegion",
        prodValue = "",
        devValue = "",
        displayName = "Region",
        description = "ISO 3166-2 region/subdivision code, e.g. US-CA",
        scope = OverrideLocation
    )

    /**
     * Scoped to EnableCustomHeaders, a BooleanFlagBase declared further down; no description is
     * passed, so the DebugFlag default of null applies.
     */
    object CustomHeaders : DebugFlag<String>(
        identifier = "CustomHeaders",
        prodValue = "",
        devValue = "",
        displayName = "Custom Headers",
        scope = DebugFlag.EnableCustomHeaders
    )

    /**
     * Scoped to EnableCustomQueryParams, whose change policy is RELOAD rather than RESTART.
     */
    object CustomQueryParams : DebugFlag<String>(
        identifier = "CustomQueryParams",
        prodValue = "",
        devValue = "",
        displayName = "Custom Query Parameters",
        scope = DebugFlag.EnableCustomQueryParams
    )

    /**
     * The true defaultValue reaches only initialDevValue: BooleanFlagBase fixes prodValue to false
     * and its devValue getter returns false, so both getters read false.
     */
    object HttpLogging : BooleanFlagBase(
        "HttpLogging",
        defaultValue = true,
        ConfigChangePolicy.RESTART,
        "Enable HttpLogging",
    )

    /**
     * Dev and prod instances are both BASIC, so both raw values are
     * HttpLoggingLevelOption.BASIC.value; the options list drops NONE by identity comparison and
     * keeps every other entry.
     */
    object HttpLoggingLevel : EnumDebugFlag<Int, HttpLoggingLevelOption>(
        "HttpLoggingLevel",
        HttpLoggingLevelOption.BASIC,
        HttpLoggingLevelOption.BASIC,
        HttpLoggingLevelOption.entries.filter { it !== HttpLoggingLevelOption.NONE },
        "HttpLogging Level",
        "Sets the level of debugging",
        scope = HttpLogging
    )

    /**
     * Group flag used as the scope of ChinaPreinstallConfig.
     */
    object PreinstallConfig : DefaultOnGroupFlag("Preinstall Config")


    /**
     * Offers every ChinaPreinstallOption entry, with DISABLED as both defaults.
     */
    object ChinaPreinstallConfig : EnumDebugFlag<Int, ChinaPreinstallOption>(
        "ChinaPreinstallConfig",
        ChinaPreinstallOption.DISABLED,
        ChinaPreinstallOption.DISABLED,
        ChinaPreinstallOption.entries,
        "Fake China Preinstall",
        "Makes China builds behave the same as preinstalls.",
        scope = PreinstallConfig
    )

    /**
     * Uses ConfigChangePolicy.NONE instead of the BooleanFlagBase default of RESTART; it is the
     * parent of CustomHeaders.
     */
    object EnableCustomHeaders : BooleanFlagBase(
        "EnableCustomHeaders",
        false,
        ConfigChangePolicy.NONE,
        "Enable Custom Headers",
        "Inject custom headers to page requests and backend requests",
    )

    object EnableCustomQueryParams : BooleanFlagBase(
        "EnableCustomQueryParams",
        false,
        ConfigChangePolicy.RELOAD,
        "Enable Custom Query Parameters",
        "Inject custom query parameters to page requests",
    )

    /**
     * Group scope for EnableDebugOfflineDialogs, ForceAllowWebViewDebugging,
     * DisableHostnameValidation and ShowWebViewsDuringLoading.
     */
    object WebViewDebugging : DefaultOnGroupFlag("WebView debugging")

    /**
     * No scope is passed, so parent is null; devValue is true while prodValue is false.
     */
    object LeakCanary : DebugFlag<Boolean>(
        identifier = "LeakCanary",
        prodValue = false,
        devValue = true,
        displayName = "Enable LeakCanary",
    )

    object EnableAllDomains : DebugFlag<Boolean>(
        identifier = "enable-all-domains",
        prodValue = false,
        devValue = false,
        displayName = "Enable loading all url domains",
        description = "Enable loading all url domains otherwise restrict to appsite.example domain",
        scope = DebugFlag.WebX,
    )

    object ForceAllowWebViewDebugging : DebugFlag<Boolean>(
        identifier = "ForceAllowWebViewDebugging",
        prodValue = false,
        devValue = false,
        displayName = "Force Allow WebView Debugging",
        scope = DebugFlag.WebViewDebugging
    )

    object DisableHostnameValidation : DebugFlag<Boolean>(
        identifier = "DisableHostnameValidation",
        prodValue = false,
        devValue = false,
        displayName = "Disable Hostname Validation",
        description = "Disable hostname validation for development purposes",
        scope = DebugFlag.WebViewDebugging
    )

    object ShowWebViewsDuringLoading : DebugFlag<Boolean>(
        identifier = "ShowWebViewsDuringLoading",
        prodValue = false,
        devValue = false,
        displayName = "Show WebViews while loading",
        description = "Makes webx loading experience transparent. Use this when debugging webview loading issues.",
        scope = DebugFlag.WebViewDebugging
    )

    /**
     * No scope is passed, so parent stays null even though the flag concerns the video player
     * overlay.
     */
    object EnableVideoPlayerDebugControls : DebugFlag<Boolean>(
        identifier = "EnableVideoPlayerDebugControls",
        prodValue = false,
        devValue = false,
        displayName = "Video Player Debug Controls",
        description = "Show gear icon and FPS overlay in native video player overlay",
    )

    object EnableForceCloudflareCaptcha : DebugFlag<Boolean>(
        identifier = "EnableForceCloudflareCaptcha",
        prodValue = false,
        devValue = false,
        displayName = "Enable Cloudflare bot detection captcha flow",
    )

    /**
     * Group scope for EnableAllDomains and WebxCacheMode.
     */
    object WebX : DefaultOnGroupFlag("WebX")

    /**
     * Named arguments set defaultDevInstance and defaultProdInstance explicitly; both are
     * WEBVIEW_DEFAULT, and every WebxCacheModeOption entry is offered.
     */
    object WebxCacheMode : EnumDebugFlag<Int, WebxCacheModeOption>(
        identifier = "webx-cache-mode",
        defaultDevInstance = WebxCacheModeOption.WEBVIEW_DEFAULT,
        defaultProdInstance = WebxCacheModeOption.WEBVIEW_DEFAULT,
        options = WebxCacheModeOption.entries,
        displayName = "WebX Cache Mode",
        description = "Caching strategy for remote webx features",
        scope = WebX
    )

    /**
     * Unlike the other EnumDebugFlag objects here, it has no scope, so its parent is null; both
     * defaults are AppUpdateOption.DISABLED.
     */
    object AppUpdateConfig : EnumDebugFlag<Int, AppUpdateOption>(
        identifier = "AppUpdateConfigOverride",
        defaultDevInstance = AppUpdateOption.DISABLED,
        defaultProdInstance = AppUpdateOption.DISABLED,
        options = AppUpdateOption.entries,
        displayName = "App update config override",
        description = "Enable app update configuration override option"
    )
}
