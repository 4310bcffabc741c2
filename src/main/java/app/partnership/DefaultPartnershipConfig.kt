/*
 * Implements PartnershipConfig with isEnabled constantly true and holds no other state.
 */
package app.partnership

import partnership.PartnershipConfig

class DefaultPartnershipConfig : PartnershipConfig {
  override val isEnabled: Boolean = true
}
