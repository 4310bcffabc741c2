/*
 * Implements three unrelated callbacks behind one function type, with the constructor's caseIndex
 * choosing which one runs. Each case casts the owner and the argument to the types it expects.
 * Case 0 turns a permission-set request into a Single of RequestPermissionsSetResponse, running
 * the host's permission flow or waiting for launchers. Case 1 confirms a pending stylus stroke on
 * the editor. Every other index builds an AdvertisingId from the provider's context.
 */
package com.lorretor.crossplatform.common.plugin

import advertising.AdvertisingId
import com.lorretor.crossplatform.dto.HostPermissionsProto.PendingPermissionsSet
import com.lorretor.crossplatform.dto.HostPermissionsProto.PermissionsSet
import com.lorretor.crossplatform.dto.HostPermissionsProto.RequestPermissionsSetRequest
import com.lorretor.crossplatform.dto.HostPermissionsProto.RequestPermissionsSetResponse
import com.lorretor.crossplatform.editor.feature.v2.EditorXV2Activity
import com.lorretor.crossplatform.editor.feature.views.InkView
import com.lorretor.crossplatform.editor.feature.views.StylusInkView
import com.lorretor.permissions.TopBanner
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import app.core.TrackingIdProvider
import io.reactivex.Single
import java.util.UUID
import kotlin.math.abs
import support.RequestIdResponseMapper

class PermissionsRequestFunction(
    val owner: Any,
    val caseIndex: Int,
) : (Any?) -> Any? {
    /**
     * The owner and argument types must match the chosen case; any mismatch fails with
     * ClassCastException at the cast.
     */
    override fun invoke(p: Any?): Any? = when (caseIndex) {
        0 ->
            run {
                val host: PermissionHost = owner as PermissionHost
                val request: RequestPermissionsSetRequest = p as RequestPermissionsSetRequest
                // A fresh id is made on every call and passed to the success mapper, the error
                // mapper, the launcher mapper and the unsupported-set error, so each response for
                // this request carries the same id.
                val requestId: String = UUID.randomUUID().toString()
                // A null result means the set is unsupported. For a Granted result, privacy
                // settings are offered only when the host is not privacy-restricted, and errors
                // from the flow become a response through PermissionsErrorMapper instead of
                // failing the Single.
                when (val requestResult = host.checkPermissionsSet(request.permissionSets)) {
                    is PermissionHost.RequestResult.Granted ->
                        host.permissionRequester.requestPermissionsFlow(
                            allowedPermissions = requestResult.allowedPermissions,
                            privacySettingsPermissionAllowed = host.privacySettingsRestricted.not(),
                            topBanner =
                                when (request.permissionSets) {
                                    // MUSIC_ADD and MUSIC_STREAM share the music banner, and any
                                    // set not listed here gets no top banner.
                                    PermissionsSet.PHOTO_OR_VIDEO_ADD -> host.photoBannerProvider.createBanner()
                                    PermissionsSet.MUSIC_ADD -> host.musicBannerProvider.createBanner()
                                    PermissionsSet.MUSIC_STREAM -> host.musicBannerProvider.createBanner()
                                    PermissionsSet.DRAWING_STYLUS -> host.stylusBannerProvider.createBanner()
                                    else -> null
                                } as TopBanner?
                        ).map(PermissionsMapAdapter(PermissionsResultMapper(requestId, 0), 0)
                        ).onErrorReturn(PermissionsErrorMapper(requestId, 0)
                        )
                    is PermissionHost.RequestResult.Failed ->
                        when (requestResult.error) {
                            // When launchers are not registered yet, the response waits on
                            // waitForLaunchers and then maps its result with the same request id.
                            PermissionHost.RequestFailureReason.LAUNCHERS_NOT_REGISTERED ->
                                host.waitForLaunchers().map(
                                    LaunchersMapAdapter(RequestIdResponseMapper(requestId, 1), 0)
                                )
                        }
                    // An unsupported set still completes successfully, with a PermissionsSetError
                    // rather than an error signal.
                    null ->
                        Single.just(
                            RequestPermissionsSetResponse(
                                PendingPermissionsSet.PermissionsSetError(
                                    requestId,
                                    "The specified permission set is not supported."
                                )
                            )
                        )
                }
            }
        1 ->
            run {
                // Case 1 needs the owner to be the editor activity and the argument to be a
                // ConfirmStrokeRequest.
                val activity: EditorXV2Activity = owner as EditorXV2Activity
                val confirmRequest: ConfirmStrokeRequest = p as ConfirmStrokeRequest
                val stylusView: StylusInkView = activity.binding.stylusView
                val strokeStart = confirmRequest.strokeStart
                // strokeStart is scaled by the view size, so it holds fractions of the view. For
                // example, x 0.5 on an 800px-wide view expects 400, and a stroke at 403 passes
                // because the difference of 3 is under 5.
                val stroke = stylusView.currentStroke
                // Only confirm the stroke when it starts within 5px of the expected point.
                if (stroke != null && abs(stroke.x -
                        strokeStart.x * stylusView.width) < 5.0f && abs(stroke.y -
                        strokeStart.y * stylusView.height) < 5.0f
                ) {
                    // The stroke is made primary and drawing is switched on only on a match, and a
                    // null current stroke leaves everything unchanged.
                    stroke.primary = true
                    val inkView: InkView = stylusView.inkView
                    inkView.setDrawingEnabled(true)
                }
                // The result is Unit whether or not the stroke was confirmed.
                Unit
            }
        else ->
            run {
                // This branch runs for every caseIndex other than 0 and 1.
                val provider: TrackingIdProvider =
                    owner as TrackingIdProvider
                val isTargetingEnabled: Boolean = p as Boolean
                if (isTargetingEnabled) {
                    // Any exception from the advertising ID lookup is swallowed, so the result
                    // then holds a null id instead of failing.
                    val advertisingId: String? = try {
                        AdvertisingIdClient.getAdvertisingIdInfo(provider.context).id
                    } catch (e: Exception) {
                        null
                    }
                    AdvertisingId(advertisingId)
                } else {
                    // With targeting off, the advertising ID client is never queried.
                    AdvertisingId(null)
                }
            }
    }
}
