/*
 * Uses switchId to choose what to build from the single provider. Index 0 treats the provided
 * value as a Context and wraps it in a BrazeOperandSupplier; every other index treats it as an
 * EventTracker and wraps it in an EventTrackerHolder.
 */
package app.injection

import analyticsholder.EventTrackerHolder
import android.content.Context
import app.dispatch.BrazeOperandSupplier
import dagger.internal.Factory
import dagger.internal.Provider
import events.EventTracker

private const val BRAZE_OPERAND_SUPPLIER_INDEX = 0

class ContextServiceFactory(provider: Factory<*>, @JvmField val switchId: Int) : Factory<Any> {
  @JvmField val provider: Provider<*> = provider

  override fun get(): Any = when (switchId) {

    BRAZE_OPERAND_SUPPLIER_INDEX -> {
      val context = provider.get() as Context
      BrazeOperandSupplier(context, 1)
    }

    else -> {
      // If the provider's value does not match the type expected for this index, the cast throws
      // ClassCastException.
      val parent: EventTracker = provider.get() as EventTracker
      EventTrackerHolder(parent)
    }
  }
}
