package updatechecker

import app.updatecheck.UpdateConfig
import dynamicconfig.service.ClientConfigService
import featureflags.FeatureFlag
import featureflags.FlagReader

/**
 * The update config from the client config's Android versions, where a remote flag other than 0 overrides the soft
 * or hard minimum build.
 */
class ClientConfigUpdateConfigProvider(
  private val clientConfigService: ClientConfigService,
  private val flags: FlagReader
) : UpdateChecker.UpdateConfigProvider {

  override fun getConfig(): UpdateConfig? {
    val versions = clientConfigService.clientConfig.blockingGet()?.androidVersionsConfig ?: return null
    val soft = flags.getValue(FeatureFlag.OverrideSoftUpdateVersionFlag).takeIf { it != 0 }
        ?: versions.softMinimumBuild ?: return null
    val hard = flags.getValue(FeatureFlag.OverrideHardUpdateVersionFlag).takeIf { it != 0 }
        ?: versions.hardMinimumBuild ?: return null
    return UpdateConfig(soft, hard, versions.minimumApiLevel, null, null, null)
  }
}
