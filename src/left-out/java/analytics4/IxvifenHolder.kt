/*
 * Wraps one EventTracker in a package-internal holder with a read-only property.
 */
package analytics4

import events.EventTracker

internal class IxvifenHolder(val ixvifen: EventTracker)
