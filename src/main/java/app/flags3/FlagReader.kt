/*
 * Answers every flag lookup with the flag's production value or default production instance. The
 * stored ApiConfig is only handed back by getConfig.
 */
package app.flags3

import api.config.ApiClient
import api.config.ApiConfig
import featureflags.DebugFlag
import featureflags.EnumDebugFlag
import flagapi.FlagOption

class FlagReader(givenApiConfig: ApiConfig) : ApiClient() {
    val apiConfig: ApiConfig = givenApiConfig

    override fun getConfig() = apiConfig

    /**
     * The same production-value rule applies to flags of any type.
     */
    override fun <T> execute(flag: DebugFlag<T>): T = flag.prodValue

    override fun evaluateFlag(flag: DebugFlag<Boolean>): Boolean = flag.prodValue

    override fun <R, E : FlagOption<R>> executeRequest(enumFlag: EnumDebugFlag<R, E>): E =
        enumFlag.defaultProdInstance
}
