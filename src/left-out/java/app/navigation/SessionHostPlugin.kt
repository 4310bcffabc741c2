/*
 * Exposes session operations (team switching, user switching, sign-out and refresh) as
 * capabilities of a cross-platform service, and hands each one to a SessionChangesHandler. The
 * navigation capabilities share one shape. Each first passes the request fields to the handler,
 * then reads the request's relaunch flag: when it is set, the current activity is restarted
 * through relaunchActivity; otherwise a DeepLinkNavigator routes to the target screen. Both
 * collaborators come from their providers on first use rather than at construction.
 * completeRefresh is the only capability built as a separate object instead of through the
 * capability delegate.
 */
package app.navigation

import android.annotation.SuppressLint
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.bridge2.BaseCrossplatformService
import app.bridge2.IntentProvider
import app.bridge2.capability
import app.session.SessionChangesHandler
import app.session.SessionChangesHandlerProvider
import scheduling.Schedulers
import com.lorretor.crossplatform.core.bus.PageReloadBus
import com.lorretor.crossplatform.home.dto.SessionProto
import com.lorretor.crossplatform.publish.dto.SessionHostServiceClientProto
import app.pipeline.Processor as Capability
import navigation.DeepLinkNavigator

class SessionHostPlugin(
    val sessionChangesHandlerProvider: SessionChangesHandlerProvider,
    val activityRouterProvider: gu.a_2<DeepLinkNavigator>,
    val schedulers: Schedulers,
    val webXPageReloadBus: PageReloadBus,
    options: BaseCrossplatformService.Options
) : BaseCrossplatformService(options), SessionHostServiceClientProto.SessionService {

    /**
     * The provider's get runs on first access and the lazy delegate caches the result, so it runs
     * at most once per plugin instance. Kotlin's default lazy mode is synchronized, so concurrent
     * first reads still see one handler.
     */
    val sessionChangesHandler: SessionChangesHandler by lazy {
        sessionChangesHandlerProvider.get()
    }

    /**
     * Deferred the same way as the handler, so constructing the plugin never calls
     * activityRouterProvider.get(); the first navigation capability to run triggers it.
     */
    val activityRouter: DeepLinkNavigator by lazy {
        activityRouterProvider.get()
    }

    override val switchTeam: Capability<SessionProto.SwitchTeamRequest, SessionProto.SwitchTeamResponse> by capability {
        sessionChangesHandler.switchTeam(it)
    }

    override val signOut: Capability<SessionProto.SignOutRequest, SessionProto.SignOutResponse> by capability {
        sessionChangesHandler.signOut(it)
    }

    override val completeSignOut: Capability<SessionProto.CompleteSignOutRequest, SessionProto.CompleteSignOutResponse> by capability {
        sessionChangesHandler.completeSignOut(it)
    }

    /**
     * Created eagerly during construction and given this plugin instance, so anything it needs
     * from the plugin reaches it through that reference.
     */
    override val completeRefresh: Capability<SessionProto.CompleteRefreshRequest, SessionProto.CompleteRefreshResponse> =
        CompleteRefreshCapability(this)

    /**
     * The handler call takes no request fields here, unlike the other team-switch variants, which
     * pass the relaunch flag along. The request is read only afterwards to choose between
     * relaunching and opening the cart.
     */
    override val completeSwitchTeamAndNavigateToCart: Capability<SessionProto.CompleteSwitchTeamAndNavigateToCartRequest, SessionProto.CompleteSwitchTeamAndNavigateToCartResponse>? by capability {
        sessionChangesHandler.switchTeamAndNavigateToCart()
        // The session change always runs before this branch, so both relaunch and navigation
        // happen against the already switched team.
        if (it.relaunch) relaunchActivity() else activityRouter.navigateToShopCart()
    }

    override val completeSwitchTeamAndNavigateToCheckout: Capability<SessionProto.CompleteSwitchTeamAndNavigateToCheckoutRequest, SessionProto.CompleteSwitchTeamAndNavigateToCheckoutResponse>? by capability {
        sessionChangesHandler.switchTeamAndNavigateToCheckout(it.teamId, it.relaunch)
        if (it.relaunch) relaunchActivity() else activityRouter.navigateToCheckoutPage()
    }

    override val completeSwitchTeamAndNavigateToDesignViewer: Capability<SessionProto.CompleteSwitchTeamAndNavigateToDesignViewerRequest, SessionProto.CompleteSwitchTeamAndNavigateToDesignViewerResponse>? by capability {
        // The relaunch flag goes to the handler and also decides the branch below, so handler and
        // screen change see the same choice.
        sessionChangesHandler.switchTeamAndNavigateToDesignViewer(it.reloadInBackground, it.relaunch, it.route)
        if (it.relaunch) {
            relaunchActivity()
        } else {
            // The route's designDeepLink supplies the design id, origin and page for the viewer;
            // the user-switch variant below extracts them the same way.
            val designDeepLink = it.route.designDeepLink
            activityRouter.navigateToDesignViewer(designDeepLink.designId, designDeepLink.canvaOrigin, designDeepLink.page)
        }
    }

    override val completeSwitchTeamAndNavigateToEditor: Capability<SessionProto.CompleteSwitchTeamAndNavigateToEditorRequest, SessionProto.CompleteSwitchTeamAndNavigateToEditorResponse>? by capability {
        sessionChangesHandler.switchTeamAndNavigateToEditor(it.designId, it.pages, it.relaunch)
        if (it.relaunch) {
            relaunchActivity()
        } else {
            activityRouter.navigateToEditor(
                designId = it.designId,
                pages = it.pages
            )
        }
    }

    override val completeSwitchTeamAndNavigateToHelp: Capability<SessionProto.CompleteSwitchTeamAndNavigateToHelpRequest, SessionProto.CompleteSwitchTeamAndNavigateToHelpResponse>? by capability {
        sessionChangesHandler.switchTeamAndNavigateToHelp(it.channelPart, it.relaunch)
        if (it.relaunch) relaunchActivity() else activityRouter.navigateToHelp(it.channelPart)
    }

    override val completeSwitchTeamAndNavigateToHome: Capability<SessionProto.CompleteSwitchTeamAndNavigateToHomeRequest, SessionProto.CompleteSwitchTeamAndNavigateToHomeResponse>? by capability {
        sessionChangesHandler.switchTeamAndNavigateToHome(it.relaunch)
        if (it.relaunch) relaunchActivity() else activityRouter.navigateToHomePage()
    }

    override val completeSwitchTeamAndNavigateToInvoice: Capability<SessionProto.CompleteSwitchTeamAndNavigateToInvoiceRequest, SessionProto.CompleteSwitchTeamAndNavigateToInvoiceResponse>? by capability {
        sessionChangesHandler.switchTeamAndNavigateToInvoice(it.invoiceId, it.relaunch)
        if (it.relaunch) relaunchActivity() else activityRouter.navigateToInvoicePage(it.invoiceId)
    }

    override val completeSwitchTeamAndNavigateToSettings: Capability<SessionProto.CompleteSwitchTeamAndNavigateToSettingsRequest, SessionProto.CompleteSwitchTeamAndNavigateToSettingsResponse>? by capability {
        sessionChangesHandler.switchTeamAndNavigateToSettings(it.relaunch)
        if (it.relaunch) relaunchActivity() else activityRouter.navigateToSettingsPage()
    }

    override val completeSwitchTeamAndReload: Capability<SessionProto.CompleteSwitchTeamAndReloadRequest, SessionProto.CompleteSwitchTeamAndReloadResponse>? by capability {
        // Reload requests use the general switchTeam call with named arguments, and without a
        // relaunch they fall back to the home page, as the home variant does.
        sessionChangesHandler.switchTeam(it.sessionId, isBackground = it.reloadInBackground, relaunch = it.relaunch)
        if (it.relaunch) {
            relaunchActivity()
        } else {
            activityRouter.navigateToHomePage()
        }
    }

    override val completeSwitchUserAndNavigateToDesignViewer: Capability<SessionProto.CompleteSwitchUserAndNavigateToDesignViewerRequest, SessionProto.CompleteSwitchUserAndNavigateToDesignViewerResponse> by capability {
        // Declared non-null, unlike the nullable team-switch navigation capabilities; the session
        // id of the user to switch to comes first in the handler arguments.
        sessionChangesHandler.switchUserAndNavigateToDesignViewer(it.sessionId, it.reloadInBackground, it.relaunch, it.route)
        if (it.relaunch) {
            relaunchActivity()
        } else {
            val designDeepLink = it.route.designDeepLink
            activityRouter.navigateToDesignViewer(designDeepLink.designId, designDeepLink.canvaOrigin, designDeepLink.page)
        }
    }

    override val completeSwitchUserAndNavigateToEditor: Capability<SessionProto.CompleteSwitchUserAndNavigateToEditorRequest, SessionProto.CompleteSwitchUserAndNavigateToEditorResponse> by capability {
        sessionChangesHandler.switchUserAndNavigateToEditor(it.designId, it.pages, it.sessionId, it.relaunch)
        if (it.relaunch) {
            relaunchActivity()
        } else {
            // Unlike the team-switch editor route, this one also forwards the request's sessionId
            // as remoteSessionId.
            activityRouter.navigateToEditor(
                designId = it.designId,
                pages = it.pages,
                remoteSessionId = it.sessionId
            )
        }
    }

    override val completeSwitchUserAndNavigateToHome: Capability<SessionProto.CompleteSwitchUserAndNavigateToHomeRequest, SessionProto.CompleteSwitchUserAndNavigateToHomeResponse> by capability {
        sessionChangesHandler.switchUserAndNavigateToHome(it.sessionId, it.relaunch)
        if (it.relaunch) relaunchActivity() else activityRouter.navigateToHomePage()
    }

    override val completeSwitchUserAndNavigateToSettings: Capability<SessionProto.CompleteSwitchUserAndNavigateToSettingsRequest, SessionProto.CompleteSwitchUserAndNavigateToSettingsResponse> by capability {
        sessionChangesHandler.switchUserAndNavigateToSettings(it.sessionId, it.relaunch)
        if (it.relaunch) relaunchActivity() else activityRouter.navigateToSettingsPage()
    }

    override val completeSwitchUserAndReload: Capability<SessionProto.CompleteSwitchUserAndReloadRequest, SessionProto.CompleteSwitchUserAndReloadResponse> by capability {
        // Mirrors completeSwitchTeamAndReload but calls switchUser, again landing on the home page
        // when no relaunch is requested.
        sessionChangesHandler.switchUser(it.sessionId, isBackground = it.reloadInBackground, relaunch = it.relaunch)
        if (it.relaunch) {
            relaunchActivity()
        } else {
            activityRouter.navigateToHomePage()
        }
    }

    // Restarts the current activity in a fresh task, preferring the intent supplied by the activity
    @SuppressLint("WrongConstant")
    fun relaunchActivity() {
        // The activity comes from the base service; every relaunch acts on whichever activity that
        // currently returns.
        val activity: AppCompatActivity = this.activity
        // An activity implementing IntentProvider with a non-null relaunchIntent supplies its own
        // intent. Any other activity, or a null relaunchIntent, falls back to the intent that
        // launched it, e.g. a plain activity is restarted with its original launch intent.
        val intent = (activity as? IntentProvider)?.relaunchIntent ?: activity.intent
        // The Intent copy constructor keeps the flags added below off the activity's own intent
        // object.
        val launchIntent = Intent(intent)
        // NEW_TASK together with CLEAR_TASK makes the existing task be cleared before the activity
        // starts, so the back stack is discarded and the restarted activity becomes the task's
        // root.
        launchIntent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
        // The current activity is not finished explicitly here; the CLEAR_TASK flag is what
        // removes it along with the rest of the old task.
        activity.startActivity(launchIntent)
    }
}
