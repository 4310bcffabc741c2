/*
 * Holds the client config service and a Single yielding the optional pre-installed plan config
 * string.
 */
package app.partnership2

import app.media4.Optional
import dynamicconfig.service.ClientConfigService
import io.reactivex.Single

class PartnershipConfigStore(
  val configClientService: ClientConfigService,
  val partnershipPreInstalledPlanConfig: Single<Optional<String>>
)
