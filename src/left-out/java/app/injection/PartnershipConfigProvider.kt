package app.injection

import app.partnership.DefaultPartnershipConfig
import inject.Provider

/**
 * Creates a new default config on every call.
 */
class PartnershipConfigProvider : Provider {
    override fun get(): Any {
        return DefaultPartnershipConfig()
    }
}
