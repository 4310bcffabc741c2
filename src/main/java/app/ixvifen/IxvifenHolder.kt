package app.ixvifen

import events.EventTracker

/**
 * Holds a single EventTracker as a plain read-only property.
 */
class IxvifenHolder(
    val ixvifen: EventTracker,
)
