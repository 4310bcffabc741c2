/*
 * Serves nine navigation calls from the web layer by passing each request's path to a PathRouter
 * after checking it against the origin given at construction. Each call has its own handler
 * object, built once when the plugin is constructed and returned by the matching getNavigateTo
 * override. Every handler parses request.path with Uri.parse and rejects it through
 * callback.onError if it names a host or scheme different from the origin's. Otherwise the handler
 * calls a PathRouter method with cordova.activity and then reports success through onResult with a
 * null second argument. All handlers share one lazily parsed origin through resolveBaseUri.
 */
package com.lorretor.crossplatform.feature

import android.net.Uri
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.BaseNavigationHostServiceClientProto.BaseNavigationService
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToCartRequest
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToCartResponse
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToCheckoutRequest
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToCheckoutResponse
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToDesignMakerRequest
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToDesignMakerResponse
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToDesignViewerRequest
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToDesignViewerResponse
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToEditorRequest
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToEditorResponse
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToHelpRequest
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToHelpResponse
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToHomeRequest
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToHomeResponse
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToInvoiceRequest
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToInvoiceResponse
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToSettingsRequest
import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigateToSettingsResponse
import routing.PathRouter
import app.pipeline.ResultCallback as ResponseCallback
import app.pipeline.Processor as ServiceCapability

/**
 * Handles navigation requests from the web layer. Each path must be relative, or share the
 * host and scheme of the current origin.
 */
@Suppress("PropertyName")
class BaseNavigationServicePlugin(
    private val pathRouter: PathRouter,
    private val currentOrigin: String,
    options: CrossplatformGeneratedService.Options
) : BaseNavigationService(options) {
    /**
     * Handlers pass this@BaseNavigationServicePlugin to the helper below because inside their
     * object expressions a bare this would be the handler, not the plugin.
     */
    companion object {
        /**
         * Reading value runs the lazy parse on the first call and returns the cached Uri
         * afterwards, so every handler compares against one parsed origin.
         */
        private fun resolveBaseUri(plugin: BaseNavigationServicePlugin) =
            plugin.baseUri.value
    }

    /**
     * Parses currentOrigin at most once, on the first check that needs it, and Kotlin's default
     * lazy mode synchronizes that first computation. If the origin string has no host or scheme,
     * those parts come back null, and any request that names a host or scheme then fails the
     * equality test.
     */
    private val baseUri = lazy {
        Uri.parse(currentOrigin)
    }

    /**
     * Handles home requests; the request supplies only a path.
     */
    private val homeHandler: ServiceCapability<NavigateToHomeRequest, NavigateToHomeResponse> =
        object : ServiceCapability<
            NavigateToHomeRequest,
            NavigateToHomeResponse
        > {

            // Each call that returns normally ends with exactly one callback call: onError after a
            // failed check, or onResult after the router call, and navigation happens only in the
            // second case.
            override fun process(
                request: NavigateToHomeRequest,
                callback: ResponseCallback<NavigateToHomeResponse>
            ) {
                // Uri.parse does no validation, so any string gets through this step. A relative
                // path such as /home yields a null host and a null scheme, and both checks below
                // accept it.
                val uri = Uri.parse(request.path)
                // Passes when the path has no host or has the origin's host. Because ||
                // short-circuits, a hostless path never forces the origin parse. The return in the
                // else branch leaves process at once, so a path that starts with two slashes and
                // names a foreign host never reaches the scheme check or the router.
                when {
                    uri.host.isNullOrBlank() || uri.host == resolveBaseUri(
                        this@BaseNavigationServicePlugin
                    ).host -> Unit
                    else ->
                        return callback.onError(
                            RuntimeException("Wrong host. Path should be relative")
                        )
                }
                when {
                    // Catches what the host check lets through. An opaque value such as mailto:x
                    // has a null host but the scheme mailto, so it fails here. A path with the
                    // origin's host but another scheme is also rejected.
                    uri.scheme.isNullOrBlank() || uri.scheme == resolveBaseUri(
                        this@BaseNavigationServicePlugin
                    ).scheme -> Unit
                    else ->
                        return callback.onError(
                            RuntimeException("Wrong scheme. Path should be relative")
                        )
                }
                // Passes the already checked Uri with null as the third argument.
                pathRouter.navigateToHome(cordova.activity, uri, null)
                // Runs only after the router call returns; if navigateToHome throws, this method
                // never invokes the callback.
                callback.onResult(NavigateToHomeResponse, null)
            }
        }

    /**
     * Returns the same handler instance on every call, so any state in it would be shared across
     * requests.
     */
    override fun getNavigateToHome(): ServiceCapability<NavigateToHomeRequest, NavigateToHomeResponse> =
        homeHandler

    /**
     * Handles editor requests, which carry a document id and a remix original document id besides
     * the path.
     */
    private val editorHandler: ServiceCapability<NavigateToEditorRequest, NavigateToEditorResponse> =
        object : ServiceCapability<NavigateToEditorRequest, NavigateToEditorResponse> {
            override fun process(
                request: NavigateToEditorRequest,
                callback: ResponseCallback<NavigateToEditorResponse>
            ) {
                // Uses the same host-then-scheme rules as the home handler; either mismatch ends
                // the call through onError.
                val uri = Uri.parse(request.path)
                when {
                    uri.host.isNullOrBlank() || uri.host == resolveBaseUri(
                        this@BaseNavigationServicePlugin
                    ).host -> Unit
                    else ->
                        return callback.onError(
                            RuntimeException("Wrong host. Path should be relative")
                        )
                }
                when {
                    uri.scheme.isNullOrBlank() || uri.scheme == resolveBaseUri(
                        this@BaseNavigationServicePlugin
                    ).scheme -> Unit
                    else ->
                        return callback.onError(
                            RuntimeException("Wrong scheme. Path should be relative")
                        )
                }
                // Parses request.path again instead of reusing uri, so the router gets a Uri built
                // from the same string that was checked. documentId and remixOriginalDocumentId
                // are forwarded unchanged.
                pathRouter.navigateToEditor(cordova.activity, Uri.parse(request.path), request.documentId, request.remixOriginalDocumentId)
                callback.onResult(NavigateToEditorResponse, null)
            }
        }

    override fun getNavigateToEditor(): ServiceCapability<NavigateToEditorRequest, NavigateToEditorResponse> =
        editorHandler

    /**
     * Handles settings requests with the same validation as the home handler.
     */
    private val settingsHandler: ServiceCapability<NavigateToSettingsRequest, NavigateToSettingsResponse> =
        object : ServiceCapability<NavigateToSettingsRequest, NavigateToSettingsResponse> {
            override fun process(
                request: NavigateToSettingsRequest,
                callback: ResponseCallback<NavigateToSettingsResponse>
            ) {
                val uri = Uri.parse(request.path)
                when {
                    uri.host.isNullOrBlank() || uri.host == resolveBaseUri(
                        this@BaseNavigationServicePlugin
                    ).host -> Unit
                    else ->
                        return callback.onError(
                            RuntimeException("Wrong host. Path should be relative")
                        )
                }
                when {
                    uri.scheme.isNullOrBlank() || uri.scheme == resolveBaseUri(
                        this@BaseNavigationServicePlugin
                    ).scheme -> Unit
                    else ->
                        return callback.onError(
                            RuntimeException("Wrong scheme. Path should be relative")
                        )
                }
                // Sends the validated Uri to the settings route with null as the third argument.
                pathRouter.navigateToSettings(cordova.activity, uri, null)
                callback.onResult(NavigateToSettingsResponse, null)
            }
        }

    override fun getNavigateToSettings(): ServiceCapability<NavigateToSettingsRequest, NavigateToSettingsResponse> =
        settingsHandler

    /**
     * Handles help requests; the only difference from the home handler is the router method it
     * calls.
     */
    private val helpHandler: ServiceCapability<NavigateToHelpRequest, NavigateToHelpResponse> =
        object : ServiceCapability<NavigateToHelpRequest, NavigateToHelpResponse> {
            override fun process(
                request: NavigateToHelpRequest,
                callback: ResponseCallback<NavigateToHelpResponse>
            ) {
                val uri = Uri.parse(request.path)
                when {
                    uri.host.isNullOrBlank() || uri.host == resolveBaseUri(
                        this@BaseNavigationServicePlugin
                    ).host -> Unit
                    else ->
                        return callback.onError(
                            RuntimeException("Wrong host. Path should be relative")
                        )
                }
                when {
                    uri.scheme.isNullOrBlank() || uri.scheme == resolveBaseUri(
                        this@BaseNavigationServicePlugin
                    ).scheme -> Unit
                    else ->
                        return callback.onError(
                            RuntimeException("Wrong scheme. Path should be relative")
                        )
                }
                // Reaches the help route only after both checks have passed.
                pathRouter.navigateToHelp(cordova.activity, uri, null)
                callback.onResult(NavigateToHelpResponse, null)
            }
        }

    override fun getNavigateToHelp(): ServiceCapability<NavigateToHelpRequest, NavigateToHelpResponse> =
        helpHandler

    /**
     * Handles design maker requests, which supply only a path.
     */
    private val designMakerHandler: ServiceCapability<NavigateToDesignMakerRequest, NavigateToDesignMakerResponse> =
        object : ServiceCapability<NavigateToDesignMakerRequest, NavigateToDesignMakerResponse> {
            override fun process(
                request: NavigateToDesignMakerRequest,
                callback: ResponseCallback<NavigateToDesignMakerResponse>
            ) {
                val uri = Uri.parse(request.path)
                when {
                    uri.host.isNullOrBlank() || uri.host == resolveBaseUri(
                        this@BaseNavigationServicePlugin
                    ).host -> Unit
                    else ->
                        return callback.onError(
                            RuntimeException("Wrong host. Path should be relative")
                        )
                }
                when {
                    uri.scheme.isNullOrBlank() || uri.scheme == resolveBaseUri(
                        this@BaseNavigationServicePlugin
                    ).scheme -> Unit
                    else ->
                        return callback.onError(
                            RuntimeException("Wrong scheme. Path should be relative")
                        )
                }
                // Forwards the checked Uri with a null third argument, matching the other
                // path-only handlers.
                pathRouter.navigateToDesignMaker(cordova.activity, uri, null)
                callback.onResult(NavigateToDesignMakerResponse, null)
            }
        }

    override fun getNavigateToDesignMaker(): ServiceCapability<NavigateToDesignMakerRequest, NavigateToDesignMakerResponse> =
        designMakerHandler

    /**
     * Handles design viewer requests by reusing the router's editor entry point rather than a
     * viewer-specific one.
     */
    private val designViewerHandler: ServiceCapability<NavigateToDesignViewerRequest, NavigateToDesignViewerResponse> =
        object : ServiceCapability<NavigateToDesignViewerRequest, NavigateToDesignViewerResponse> {
            override fun process(
                request: NavigateToDesignViewerRequest,
                callback: ResponseCallback<NavigateToDesignViewerResponse>
            ) {
                // Named parsed here, but the value is checked by the same two rules as uri in the
                // other handlers.
                val parsed = Uri.parse(request.path)
                when {
                    parsed.host.isNullOrBlank() || parsed.host == resolveBaseUri(
                        this@BaseNavigationServicePlugin
                    ).host -> Unit
                    else ->
                        return callback.onError(
                            RuntimeException("Wrong host. Path should be relative")
                        )
                }
                when {
                    parsed.scheme.isNullOrBlank() || parsed.scheme == resolveBaseUri(
                        this@BaseNavigationServicePlugin
                    ).scheme -> Unit
                    else ->
                        return callback.onError(
                            RuntimeException("Wrong scheme. Path should be relative")
                        )
                }
                // Passes documentId as the editor handler does, but sends null as the fourth
                // argument where the editor handler sends remixOriginalDocumentId.
                pathRouter.navigateToEditor(cordova.activity, parsed, request.documentId, null)
                callback.onResult(NavigateToDesignViewerResponse, null)
            }
        }

    override fun getNavigateToDesignViewer(): ServiceCapability<NavigateToDesignViewerRequest, NavigateToDesignViewerResponse> =
        designViewerHandler

    /**
     * Handles checkout requests, which supply only a path.
     */
    private val checkoutHandler: ServiceCapability<NavigateToCheckoutRequest, NavigateToCheckoutResponse> =
        object : ServiceCapability<NavigateToCheckoutRequest, NavigateToCheckoutResponse> {
            override fun process(
                request: NavigateToCheckoutRequest,
                callback: ResponseCallback<NavigateToCheckoutResponse>
            ) {
                val uri = Uri.parse(request.path)
                when {
                    uri.host.isNullOrBlank() || uri.host == resolveBaseUri(
                        this@BaseNavigationServicePlugin
                    ).host -> Unit
                    else ->
                        return callback.onError(
                            RuntimeException("Wrong host. Path should be relative")
                        )
                }
                when {
                    uri.scheme.isNullOrBlank() || uri.scheme == resolveBaseUri(
                        this@BaseNavigationServicePlugin
                    ).scheme -> Unit
                    else ->
                        return callback.onError(
                            RuntimeException("Wrong scheme. Path should be relative")
                        )
                }
                // Sends the checked Uri to the checkout route; the cart handler below makes the
                // same router call.
                pathRouter.navigateToCheckout(cordova.activity, uri, null)
                callback.onResult(NavigateToCheckoutResponse, null)
            }
        }

    override fun getNavigateToCheckout(): ServiceCapability<NavigateToCheckoutRequest, NavigateToCheckoutResponse> =
        checkoutHandler

    /**
     * Handles cart requests with the same host and scheme validation as the other handlers.
     */
    private val cartHandler: ServiceCapability<NavigateToCartRequest, NavigateToCartResponse> =
        object : ServiceCapability<NavigateToCartRequest, NavigateToCartResponse> {
            override fun process(
                request: NavigateToCartRequest,
                callback: ResponseCallback<NavigateToCartResponse>
            ) {
                val uri = Uri.parse(request.path)
                when {
                    uri.host.isNullOrBlank() || uri.host == resolveBaseUri(
                        this@BaseNavigationServicePlugin
                    ).host -> Unit
                    else ->
                        return callback.onError(
                            RuntimeException("Wrong host. Path should be relative")
                        )
                }
                when {
                    uri.scheme.isNullOrBlank() || uri.scheme == resolveBaseUri(
                        this@BaseNavigationServicePlugin
                    ).scheme -> Unit
                    else ->
                        return callback.onError(
                            RuntimeException("Wrong scheme. Path should be relative")
                        )
                }
                // Calls navigateToCheckout, the same router method the checkout handler uses, and
                // then answers with NavigateToCartResponse rather than a checkout response.
                pathRouter.navigateToCheckout(cordova.activity, uri, null)
                callback.onResult(NavigateToCartResponse, null)
            }
        }

    /**
     * Returns the single cart handler built when the plugin was constructed.
     */
    override fun getNavigateToCart(): ServiceCapability<NavigateToCartRequest, NavigateToCartResponse> = cartHandler

    /**
     * Handles invoice requests; a path rejected by either check never reaches navigateToInvoice.
     */
    private val invoiceHandler: ServiceCapability<NavigateToInvoiceRequest, NavigateToInvoiceResponse> =
        object : ServiceCapability<NavigateToInvoiceRequest, NavigateToInvoiceResponse> {
            override fun process(
                request: NavigateToInvoiceRequest,
                callback: ResponseCallback<NavigateToInvoiceResponse>
            ) {
                val uri = Uri.parse(request.path)
                when {
                    uri.host.isNullOrBlank() || uri.host == resolveBaseUri(
                        this@BaseNavigationServicePlugin
                    ).host -> Unit
                    else ->
                        return callback.onError(
                            RuntimeException("Wrong host. Path should be relative")
                        )
                }
                when {
                    uri.scheme.isNullOrBlank() || uri.scheme == resolveBaseUri(
                        this@BaseNavigationServicePlugin
                    ).scheme -> Unit
                    else ->
                        return callback.onError(
                            RuntimeException("Wrong scheme. Path should be relative")
                        )
                }
                // Forwards the checked Uri with null as the third argument.
                pathRouter.navigateToInvoice(cordova.activity, uri, null)
                // Reports success only after the router call returns, as every handler here does.
                callback.onResult(NavigateToInvoiceResponse, null)
            }
        }

    /**
     * Last getter override; like the others, it returns the stored handler and builds nothing per
     * call.
     */
    override fun getNavigateToInvoice(): ServiceCapability<NavigateToInvoiceRequest, NavigateToInvoiceResponse> =
        invoiceHandler
}
