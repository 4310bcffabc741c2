/*
 * Finds the deep-link patterns for one link in the awaited client config. It returns null when
 * there is no config or no deep-links section, and an empty pattern list when the link has no
 * entry.
 */
package app.deeplink3

import com.lorretor.dynamicconfig.dto.ClientConfigProto
import dynamicconfig.service.ClientConfigService
import kotlinx.coroutines.rx2.awaitSingleOrNull

class DeepLinkXConfigService(private val configService: ClientConfigService) {

  suspend fun getDeepLinkXConfig(link: String): DeepLinkXConfig? {
    val clientConfig = configService.clientConfig.awaitSingleOrNull() ?: return null
    val deepLinksConfig = clientConfig.deepLinksConfig ?: return null
    return DeepLinkXConfig(deepLinksConfig.patterns[link]?.patterns ?: emptyList())
  }

  data class DeepLinkXConfig(val patterns: List<ClientConfigProto.DeepLinkPattern>)
}
