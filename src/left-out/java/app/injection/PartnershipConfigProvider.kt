/*
 * Supplies a new DefaultPartnershipConfig on every get call and has no dependencies.
 */
package app.injection

import app.partnership.DefaultPartnershipConfig
import dagger.internal.Provider

class PartnershipConfigProvider : Provider {
    override fun get(): Any {
        return DefaultPartnershipConfig()
    }
}
