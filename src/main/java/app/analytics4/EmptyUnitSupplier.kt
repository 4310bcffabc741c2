/*
 * An Action whose run does nothing.
 */
package app.analytics4

import analytics.Action

class EmptyUnitSupplier : Action {
  override fun run() {
  }
}
