/*
 * Turns each navigation request of the DeepLinkNavigator interface into an Intent built by one of
 * the injected feature launchers, then starts it on the given Context. Every route except
 * openDeepLink and intentForDeepLink first records a short tracing span named after the route
 * through traceRoute. Routes that open home all build their intent through buildHomeIntent. That
 * method may call the React Native home launcher when its feature flag is on, before asking the
 * home launcher for the intent. Deep links are turned into a login argument, and the actions of
 * home deep links go through HomeEntryPointMapper.
 */
package app.editor2

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import app.help.HelpXLauncher
import app.listeners.SettingsXLauncher
import app.logging.TagLogTree
import app.deeplink3.DeepLinkType
import app.editor.urls.SequenceViewerLauncher
import telriria.TelriRiaLauncher
import canvacast.CanvaCastOnboardingLauncher
import checkout.CheckoutXLauncher
import com.lorretor.crossplatform.auth.feature.v2.LoginXArgument
import com.lorretor.crossplatform.canvacast.feature.CanvaCastOnboardingArguments
import com.lorretor.crossplatform.checkout.feature.CheckoutXArguments
import com.lorretor.crossplatform.core.bus.InvoiceXLauncher
import com.lorretor.crossplatform.editor.dto.EditorDocumentContext
import com.lorretor.crossplatform.editor.feature.EditorXLaunchArgs
import com.lorretor.crossplatform.editor.feature.EditorXLauncher
import com.lorretor.crossplatform.generic.feature.GenericXArguments
import com.lorretor.crossplatform.generic.feature.GenericXLaunchContext
import com.lorretor.crossplatform.help.HelpXArgument
import com.lorretor.crossplatform.home.feature.HomeEntryPoint
import com.lorretor.crossplatform.home.feature.HomeXArgument
import com.lorretor.crossplatform.invoice.feature.InvoiceXArgument
import com.lorretor.crossplatform.remote.RemoteXArguments
import com.lorretor.crossplatform.settings.feature.SettingsXArguments
import com.lorretor.crossplatform.settings.feature.SettingsXLaunchContext
import com.lorretor.deeplink.DeepLink
import com.lorretor.deeplink.DeepLinkEvent
import com.lorretor.reactnative.ReactNativeHomeLauncher
import featureflags.FeatureFlag
import featureflags.FlagReader
import generic.GenericXLauncher
import home.HomeXLauncher
import login.LoginXLauncher
import navigation.DeepLinkNavigator
import notifications.NotificationSettingsHelper
import remote.RemoteXLauncher
import telemetry.trace.SpanStatus
import telemetry.trace.Tracer

/**
 * Holds only its injected collaborators, in read-only properties, so its routes can be called in
 * any order. Several routes take an Int? parameter also named flags, which hides the FlagReader
 * property inside those methods.
 */
class ActivityLauncher(
  private val homeEntryPointMapper: HomeEntryPointMapper,
  private val homeXLauncher: HomeXLauncher,
  private val editorXLauncher: EditorXLauncher,
  private val loginXLauncher: LoginXLauncher,
  private val settingsXLauncher: SettingsXLauncher,
  private val helpXLauncher: HelpXLauncher,
  private val checkoutXLauncher: CheckoutXLauncher,
  private val remoteXLauncher: RemoteXLauncher,
  private val invoiceXLauncher: InvoiceXLauncher,
  private val genericXLauncher: GenericXLauncher,
  private val canvaCastOnboardingLauncher: CanvaCastOnboardingLauncher,
  private val sequenceViewerLauncher: SequenceViewerLauncher,
  private val notificationSettingsHelper: NotificationSettingsHelper,
  private val telriRiaLauncher: TelriRiaLauncher,
  private val reactNativeHomeLauncher: ReactNativeHomeLauncher,
  private val tracer: Tracer,
  private val flags: FlagReader,
) : DeepLinkNavigator {

  private companion object {
    private val TAG = TagLogTree(ActivityLauncher::class.java.simpleName)
  }

  /**
   * Starts a span named activity.route, tags it with the route, marks it OK and ends it at once.
   * The span therefore records only that the route was taken, not how long the launch took or
   * whether startActivity succeeded.
   */
  private fun traceRoute(route: String) {
    val span = tracer.startSpan("activity.route")
    span.setAttribute("route", route)
    span.setStatus(SpanStatus.OK)
    span.end()
  }

  /**
   * When the React Native home screen flag is on, reactNativeHomeLauncher.create runs with the
   * context first. The returned intent always comes from homeXLauncher, with data and extraFlags
   * defaulting to null.
   */
  private fun buildHomeIntent(
    context: Context,
    data: Uri? = null,
    extraFlags: Int? = null,
    entryPointArgument: HomeXArgument,
    reactNativeHomeArguments: ReactNativeHomeLauncher.Arguments? = null
  ): Intent {
    if (flags.isEnabled(FeatureFlag.EnableReactNativeHomeScreenFlag)) {
      reactNativeHomeLauncher.create(context)
    }
    return homeXLauncher.createHomeIntent(context, data, extraFlags, entryPointArgument)
  }

  /**
   * Opens the root of home, showing onboarding only when triggerOnboarding is true. The flags
   * parameter, which may be null, is passed to the home launcher as extra intent flags.
   */
  override fun navigate(
    context: Context,
    flags: Int?,
    triggerOnboarding: Boolean,
    isFallbackAction: Boolean
  ) {
    traceRoute(route = "launchHomeWithTracking")
    // HomeXArgument has no field for isFallbackAction, so home gets only the onboarding choice.
    val entryPoint = HomeXArgument(HomeEntryPoint.RootHome(showOnboarding = triggerOnboarding))
    val arguments = ReactNativeHomeLauncher.Arguments(null)

    context.startActivity(
        buildHomeIntent(
            context = context,
            entryPointArgument = entryPoint,
            reactNativeHomeArguments = arguments,
            extraFlags = flags
        )
    )
  }

  /**
   * Resumes home instead of opening its root. skipStartLoader is passed on as useSplashLoader.
   * After the intent is built, its forceSoftUpdateKey extra is set to false.
   */
  override fun openHome(context: Context, skipStartLoader: Boolean) {
    traceRoute(route = "resumeHome")
    val entryPoint = HomeXArgument(HomeEntryPoint.Resume, useSplashLoader = skipStartLoader)
    context.startActivity(
        buildHomeIntent(
            context = context,
            extraFlags = null,
            entryPointArgument = entryPoint
        ).putExtra("forceSoftUpdateKey", false)
    )
  }

  /**
   * Opens home at the uri's path when a uri is given. A null uri gives HomeEntryPoint.RootHome()
   * with its default arguments instead.
   */
  override fun openUriInBrowser(context: Context, uri: Uri?, flags: Int?) {
    traceRoute(route = "launchHome")
    val entryPoint = uri?.let { HomeEntryPoint.Path(it) } ?: HomeEntryPoint.RootHome()
    
    context.startActivity(
      buildHomeIntent(
        context = context,
        extraFlags = flags,
        entryPointArgument = HomeXArgument(entryPoint),
        reactNativeHomeArguments = ReactNativeHomeLauncher.Arguments(uri)
      )
    )
  }

  /**
   * Opens home on the design spec selector. pageKey and description travel as the error title and
   * error message of the home argument.
   */
  override fun openPageWithList(
    context: Context,
    pageKey: String?,
    typedCrossPageMediaKeys: ArrayList<Any>,
    description: String?
  ) {
    traceRoute(route = "openDesignSpecSelectorX")
    // Each element is cast to a nullable Parcelable. A non-null element that is not Parcelable
    // throws ClassCastException here, before any activity starts, while null elements pass through
    // unchanged.
    val entryPoint = HomeEntryPoint.DesignSpecSelectorX(
      typedCrossPageMediaKeys = ArrayList(typedCrossPageMediaKeys.map { it as Parcelable? })
    )
    context.startActivity(
        buildHomeIntent(
            context = context,
            entryPointArgument = HomeXArgument(
                entryPoint = entryPoint,
                errorMessage = description,
                errorTitle = pageKey
            )
        )
    )
  }

  /**
   * Opens the root of home with pageKey and description as its error title and message. Nothing
   * else about the page reaches home.
   */
  override fun openNamedPage(
    context: Context,
    pageKey: String?,
    description: String?
  ) {
    traceRoute(route = "openCreateMenu")
    val entryPoint = HomeEntryPoint.RootHome()
    
    context.startActivity(
        buildHomeIntent(
            context = context,
            entryPointArgument = HomeXArgument(
                entryPoint = entryPoint,
                errorMessage = description,
                errorTitle = pageKey
            )
        )
    )
  }

  /**
   * Opens help at the given path, passing flags to the help launcher as extra flags.
   */
  override fun openUriInTab(context: Context, path: Uri, flags: Int?) {
    traceRoute(route = "launchHelp")
    val args = HelpXArgument.Path(path = path)

    context.startActivity(
        with(helpXLauncher) {
          createIntent(
              context = context,
              argument = args,
              extraFlags = flags
          )
        }
    )
  }

  /**
   * Opens the invoice screen at the given path. Unlike most routes, it needs an AppCompatActivity
   * rather than any Context.
   */
  override fun openUriInActivity(context: AppCompatActivity, path: Uri, flags: Int?) {
    traceRoute(route = "launchInvoiceX")
    val args = InvoiceXArgument(path = path)

    context.startActivity(
        with(invoiceXLauncher) {
          createIntent(
              context = context,
              argument = args,
              extraFlags = flags
          )
        }
    )
  }

  /**
   * Opens checkout at the given path. The intent is started with startActivity, so no result is
   * delivered back to the caller.
   */
  override fun openUriForResult(context: Context, path: Uri, flags: Int?) {
    traceRoute(route = "launchCheckoutX")
    val args = CheckoutXArguments.Path(path = path)

    context.startActivity(
        with(checkoutXLauncher) {
          createIntent(
              context = context,
              argument = args,
              extraFlags = flags
          )
        }
    )
  }

  /**
   * Opens the remote screen at the given path, with the caller's flags as extra flags.
   */
  override fun openUriFromFeed(context: Context, path: Uri, flags: Int?) {
    traceRoute(route = "launchRemote")
    val args = RemoteXArguments(path)

    context.startActivity(
        with(remoteXLauncher) {
          createIntent(
              context = context,
              argument = args,
              extraFlags = flags
          )
        }
    )
  }

  /**
   * Opens the generic screen named account_checkup at the given path. The screen requires the user
   * to be logged in.
   */
  override fun openUriInTask(context: Context, path: Uri, flags: Int?) {
    traceRoute(route = "launchGenericX(account_checkup")
    val args = GenericXArguments(
        initialLaunchContext = GenericXLaunchContext.Path(path = path),
        screenName = "account_checkup",
        requireLoggedIn = true
    )

    context.startActivity(
        with(genericXLauncher) {
          createIntent(
              context = context,
              argument = args,
              extraFlags = flags
          )
        }
    )
  }

  /**
   * Opens the onboarding screen of the cast launcher, with pageKey as its only argument. That
   * argument may be null.
   */
  override fun openNamedPageWithId(context: Context, pageKey: String?, flags: Int?) {
    traceRoute(route = "launchCanvaCastOnboarding")
    val args = CanvaCastOnboardingArguments(pageKey)

    context.startActivity(
        with(canvaCastOnboardingLauncher) {
          createIntent(
              context = context,
              argument = args,
              extraFlags = flags
          )
        }
    )
  }

  /**
   * Arguments are mapped by their role, not their name. visibility becomes documentId,
   * loadingState becomes remixOriginalDocumentId, focus turns on the slow-network warning dialog,
   * and sheetButton becomes the intent flags.
   */
  override fun openUriWithMetadata(
    context: Context,
    focus: Boolean,
    path: Uri,
    visibility: String?,
    loadingState: String?,
    sheetButton: Int?
  ) {
    traceRoute(route = "launchEditor")
    val document = EditorDocumentContext.EditPath(
      path = path,
      documentId = visibility,
      remixOriginalDocumentId = loadingState
    )

    context.startActivity(
        editorXLauncher.createEditDocumentIntent(
            context = context,
            editorDocumentContext = document,
            showWarningDialogForSlowNetwork = focus,
            intentFlags = sheetButton
        )
    )
  }

  override fun openUriInSheet(context: AppCompatActivity, path: Uri, flags: Int?) {
    traceRoute(route = "launchSequenceViewer")
    val context2 = EditorXLaunchArgs.Mode.SequenceViewerContext(path = path)
    // setFlags replaces whatever flags the launcher put on the intent. A null flags value becomes
    // 0, so only FLAG_ACTIVITY_SINGLE_TOP is left; FLAG_ACTIVITY_NEW_TASK as input gives NEW_TASK
    // or SINGLE_TOP.
    context.startActivity(
        sequenceViewerLauncher.createIntent(context, EditorXLaunchArgs(context2, false), null)
            .setFlags((flags ?: 0) or Intent.FLAG_ACTIVITY_SINGLE_TOP)
    )
  }

  override fun openUriInSection(context: Context, path: Uri, flags: Int?) {
    traceRoute(route = "launchSettings")
    // this.flags is the FlagReader property, while the bare name flags here is the Int? parameter.
    // The same React Native create call as in buildHomeIntent runs before the settings intent is
    // built.
    if (this.flags.isEnabled(FeatureFlag.EnableReactNativeHomeScreenFlag)) {
      reactNativeHomeLauncher.create(context = context)
    }
    val args = SettingsXArguments(initialLaunchContext = SettingsXLaunchContext.Path(path = path))

    context.startActivity(
        with(settingsXLauncher) {
          createIntent(
              context = context,
              argument = args,
              extraFlags = flags
          )
        }
    )
  }

  /**
   * destinationType is passed as the extra flags of the notification settings intent. The context
   * is used only to start that intent, because the helper's createIntent takes no context.
   */
  override fun openDestination(context: Context, destinationType: Int?) {
    traceRoute(route = "openNotificationSettings")
    context.startActivity(
        with(notificationSettingsHelper) {
          createIntent(extraFlags = destinationType)
        }
    )
  }

  /**
   * Opens login with no deep link attached. A null loginPath gives a null login argument.
   */
  override fun openUri(
    context: Context,
    loginPath: Uri?,
    intentFlags: Int?
  ) {
    traceRoute(route = "launchLogin")
    val path = loginPath?.let { LoginXArgument.Path(uri = it) }

    context.startActivity(
        with(loginXLauncher) {
          createIntent(
              context = context,
              argument = path,
              deepLink = null,
              extraFlags = intentFlags
          )
        }
    )
  }

  /**
   * Opens login in a fresh task, since NEW_TASK together with CLEAR_TASK removes the task's
   * existing activities. A DeepLinkX of type LOGIN gives a Path parsed from its url. Referrals
   * gives the referrer code, and TeamInvite gives its join token, branding variant and referrer.
   * Any other destination, or a null deep link, gives a null argument, and the whole deep link is
   * attached as well.
   */
  override fun routeDeepLink(context: Context, deepLink: DeepLink?): Unit {
    traceRoute(route = "launchStart")
    val event = deepLink?.destination
    val loginArgument: LoginXArgument? = when (event) {
      is DeepLinkEvent.DeepLinkX -> {
        when (event.destination) {
          DeepLinkType.LOGIN -> {
            LoginXArgument.Path(uri = Uri.parse(event.url))
          }
          else -> {
            null
          }
        }
      }
      is DeepLinkEvent.Referrals -> {
        LoginXArgument.Referrals(
          code = event.referrerCode
        )
      }
      is DeepLinkEvent.TeamInvite -> {
        LoginXArgument.TeamInvite(
          joinToken = event.joinToken,
          brandingVariant = event.brandingVariant,
          referrer = event.referrer
        )
      }
      else -> {
        null
      }
    }
    context.startActivity(
        loginXLauncher.createIntent(
            context = context,
            argument = loginArgument,
            deepLink = deepLink,
            extraFlags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
    )
  }

  /**
   * Chooses the login argument exactly as routeDeepLink does, so the two when blocks must be
   * changed together. The intent is returned, not started, and it carries neither the deep link
   * nor any flags. No span is recorded.
   */
  override fun intentForDeepLink(context: Context, deepLink: DeepLink?): Intent {
    val event = deepLink?.destination
    val loginArgument: LoginXArgument? = when (event) {
      is DeepLinkEvent.DeepLinkX -> {
        when (event.destination) {
          DeepLinkType.LOGIN -> {
            LoginXArgument.Path(uri = Uri.parse(event.url))
          }
          else -> {
            null
          }
        }
      }
      is DeepLinkEvent.Referrals -> {
        LoginXArgument.Referrals(
          code = event.referrerCode
        )
      }
      is DeepLinkEvent.TeamInvite -> {
        LoginXArgument.TeamInvite(
          joinToken = event.joinToken,
          brandingVariant = event.brandingVariant,
          referrer = event.referrer
        )
      }
      else -> {
        null
      }
    }
    return loginXLauncher.createIntentForResult(
        context = context,
        argument = loginArgument
    )
  }

  /**
   * Maps the home deep link's action through HomeEntryPointMapper. A null action opens the root of
   * home.
   */
  override fun openHomeEvent(context: Context, flags: Int?, homeDeepLinkEvent: DeepLinkEvent.Home) {
    traceRoute(route = "launchHomeWithDeeplink")
    val entryPoint = homeEntryPointMapper.map(homeDeepLinkEvent.action)
    context.startActivity(
        buildHomeIntent(
            context = context,
            extraFlags = flags,
            entryPointArgument = HomeXArgument(
                entryPoint = entryPoint
            )
        )
    )
  }

  /**
   * Starts login in a cleared new task, as routeDeepLink does, with uri as the path argument and
   * the deep link attached. The deep link's destination is not inspected, and no span is recorded.
   */
  override fun openDeepLink(context: Context, uri: Uri, deepLink: DeepLink?) {
    loginXLauncher.createIntent(context, LoginXArgument.Path(uri), deepLink, Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).let {
      context.startActivity(it)
    }
  }

  /**
   * FLAG_ACTIVITY_CLEAR_TOP is always added, and the caller's flags are ORed in with addFlags
   * instead of replacing it. For example, FLAG_ACTIVITY_NEW_TASK yields NEW_TASK or CLEAR_TOP.
   */
  override fun openUriInDeepLink(context: Context, uri: Uri, flags: Int?) {
    traceRoute(route = "deliverIntentToTelriRia")
    val activity = telriRiaLauncher.createIntent(context, uri)
    activity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    if (flags != null) {
      activity.addFlags(flags)
    }
    context.startActivity(activity)
  }

  /**
   * Opens the editor for a document context the caller has already built. There is no slow-network
   * warning and no extra intent flags.
   */
  override fun openEditor(context: Context, editDocumentContext: EditorDocumentContext) {
    traceRoute(route = "editDocumentX")

    context.startActivity(
        editorXLauncher.createEditDocumentIntent(
            context = context,
            editorDocumentContext = editDocumentContext,
            showWarningDialogForSlowNetwork = false,
            intentFlags = null
        )
    )
  }
}
