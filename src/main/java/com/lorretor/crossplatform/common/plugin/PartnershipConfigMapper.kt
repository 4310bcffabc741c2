/*
 * Maps a value in one of two modes. The PartnershipConfigService constructor builds a
 * GetPartnershipConfigResponse from an Optional partnership id and a plan list. The no-argument
 * constructor checks a Uri's host against one fixed name.
 */
package com.lorretor.crossplatform.common.plugin

import android.net.Uri
import com.lorretor.crossplatform.dto.NativePartnershipConfigProto.GetPartnershipConfigResponse
import com.lorretor.dynamicconfig.dto.ClientConfigProto.PlanId
import app.media4.ErrorReporter
import app.media4.Optional

class PartnershipConfigMapper private constructor(private val kind: Int) : (Any?) -> Any {

  constructor() : this(1)

  constructor(partnershipConfigService: PartnershipConfigService) : this(0)

  @Suppress("UNCHECKED_CAST")
  override fun invoke(value: Any?): Any = when (kind) {
    0 -> {
      val (optionalId, plans) = value as Pair<Optional<String>, List<PlanId>?>
      val partnershipId = optionalId.orNull()
        ?.takeIf {
          // A blank id is reported to ErrorReporter and then dropped, so the response carries a
          // null id.
          val blank = it.isBlank()
          if (blank)
            ErrorReporter.logException(IllegalArgumentException("partnershipId should not be blank"))
          !blank
        }
      // plans!! throws when an id is present but plans is null. Example: id "p1" with an empty
      // list gives ("p1", null).
      val partnershipPlanId = if (partnershipId != null) plans!!.firstOrNull()?.id else null

      GetPartnershipConfigResponse.invoke(
        partnershipId,
        partnershipPlanId
      )
    }
    // matches the host of an external payment link
    else -> (value as Uri).host == "external-payment-v2"
  }
}
