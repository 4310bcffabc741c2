/*
 * Builds a reply for one of four request kinds fixed at construction. These are: a capture result
 * from gallery media, a partnership config reply built from a partner id and prepaid plans, a URI
 * query lookup, and completing a user switch and then navigating to a design viewer. Target and
 * argument are cast per kind, so a mismatched pair throws ClassCastException.
 */
package app.media

import android.net.Uri
import app.feature.ConvertingFunction
import app.navigation.NavigateToUserDesignViewerTask
import app.navigation.SessionHostPlugin
import app.rx.PairZipper
import app.rx2.BooleanOrEmptyMapper
import app.feature.ResultMapper2
import com.lorretor.crossplatform.common.plugin.PartnershipConfigMapper
import com.lorretor.crossplatform.common.plugin.PartnershipConfigService
import com.lorretor.crossplatform.common.plugin.SwitchFunction
import com.lorretor.crossplatform.dto.CameraProto
import com.lorretor.crossplatform.dto.NativePartnershipConfigProto
import com.lorretor.crossplatform.home.dto.SessionProto
import gallery2.GalleryMedia
import vt.v_2

internal class RequestHandlerFunction(
    private val target: Any,
    private val kind: Int,
) : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? {
    when (kind) {
      0 -> {
        val obsaLinServiceImpl = target as CameraHostService
        val galleryMedia = p1 as GalleryMedia
        return CameraProto.CaptureMediaResponse.CaptureMediaResult(
            localMedia =
                galleryMedia.toLocalMediaReference(
                    obsaLinServiceImpl.localVideoUrlFactory,
                    obsaLinServiceImpl.localInterceptUrlFactory))
      }
      1 -> {
        val obsaLinServiceImpl = target as PartnershipConfigService
        val request = p1 as NativePartnershipConfigProto.GetPartnershipConfigRequest

        val partnerId = obsaLinServiceImpl.partnershipDetector.detect()
        val provider = obsaLinServiceImpl.prepaidPlansProvider
        val cachedPlans = st.d0_2(provider.cachedPlans.get(), null)
        // Pairs the cached plans with the remote ones, falling back on error
        val plans =
            v_2(
                vt.s_2(
                    vt.b0_2(
                        arrayOf<io.reactivex.SingleSource<*>>(cachedPlans, provider.remotePlans),
                        nt.a_2.a_3(PairZipper)),
                    ResultMapper2(SwitchFunction(provider, 2), 2)),
                BooleanOrEmptyMapper(ConvertingFunction(1), 2))
        // The partner id and plans sources are passed together with PairZipper, and the combined
        // value goes through vt.s_2 to PartnershipConfigMapper, which builds the reply.
        return vt.s_2(
            vt.b0_2(arrayOf<io.reactivex.SingleSource<*>>(partnerId, plans), nt.a_2.a_3(PairZipper)),
            androidx.credentials.playservices.r_2(
                PartnershipConfigMapper(obsaLinServiceImpl), 2))
      }
      2 -> {
        val byUri = target as Uri
        val key = p1 as String
        // Returns the decoded value of the first parameter with that key, or null when the key is
        // absent.
        return byUri.getQueryParameter(key)
      }

      else -> {
        val obsaLinServiceImpl = target as SessionHostPlugin
        val dto = p1 as SessionProto.CompleteSwitchUserAndNavigateToDesignViewerRequest

        // The completion from the session handler is chained through f with the main scheduler,
        // then through e with the navigation task for this request.
        val navigation =
            obsaLinServiceImpl.sessionChangesHandler
                .complete()
                .f(obsaLinServiceImpl.schedulers.main())
                .e(NavigateToUserDesignViewerTask(obsaLinServiceImpl, dto))
        // The reply is a single fixed response object, which vt.d_2 joins to the navigation chain,
        // so every call yields the same response value.
        return vt.d_2(
            io.reactivex.Single.just(SessionProto.CompleteSwitchUserAndNavigateToDesignViewerResponse),
            navigation)
      }
    }
  }
}
