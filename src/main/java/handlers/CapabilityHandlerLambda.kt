package handlers

import app.media4.Optional
import com.lorretor.crossplatform.common.plugin.PartnershipConfigMapper
import com.lorretor.crossplatform.common.plugin.PartnershipConfigService
import com.lorretor.crossplatform.dto.NativePartnershipConfigProto.GetPartnershipConfigRequest
import com.lorretor.crossplatform.dto.NativePartnershipConfigProto.GetPartnershipConfigResponse
import com.lorretor.dynamicconfig.dto.ClientConfigProto.PlanId
import io.reactivex.Single

/**
 * The capability body a service hands its wrapSingle, chosen by kind. Kind 1 answers
 * getPartnershipConfig: the detected partner id, paired with that partner's prepaid plans from the
 * client config (the default plans when the partner has none listed), mapped by
 * [PartnershipConfigMapper].
 */
class CapabilityHandlerLambda(
    private val service: PartnershipConfigService,
    private val kind: Int,
) : (GetPartnershipConfigRequest) -> Single<GetPartnershipConfigResponse> {

  override fun invoke(request: GetPartnershipConfigRequest): Single<GetPartnershipConfigResponse> {
    check(kind == 1) { "unknown capability kind $kind" }
    val mapper = PartnershipConfigMapper(service)
    return service.partnershipDetector.partnerSource.flatMap { partnerId ->
      plansFor(partnerId).map { plans -> mapper(Pair(partnerId, plans)) as GetPartnershipConfigResponse }
    }
  }

  private fun plansFor(partnerId: Optional<String>): Single<List<PlanId>> {
    val id = partnerId.orNull() ?: return Single.just(emptyList())
    return service.prepaidPlansProvider.configClientService.clientConfig
        .map { config ->
          val plans = config.partnerPlansConfig
          (plans?.partnerPlans?.get(id) ?: plans?.defaultPlans)?.prepaidPlans.orEmpty()
        }
        .toSingle(emptyList())
  }
}
