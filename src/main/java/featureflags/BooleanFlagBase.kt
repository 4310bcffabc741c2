/*
 * Base for boolean flags that can act as the scope of other flags; it fixes prodValue to false and
 * carries a ConfigChangePolicy that defaults to RESTART.
 */
package featureflags

import app.provider.alipay.ConfigChangePolicy
import flagapi.FlagScope

abstract class BooleanFlagBase(
    identifier: String,
    defaultValue: Boolean,
    val configChangePolicy: ConfigChangePolicy = ConfigChangePolicy.RESTART,
    displayName: String,
    description: String? = null
) : DebugFlag<Boolean>(identifier, prodValue = false, devValue = defaultValue, displayName = displayName), FlagScope<Boolean> {

    /**
     * Always false, so the defaultValue argument survives only in initialDevValue.
     */
    override val devValue: Boolean get() = false
}
