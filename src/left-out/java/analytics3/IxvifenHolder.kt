/*
 * Holds one EventTracker, exposed as ixvifen, for code that tracks events.
 */
package analytics3

import events.EventTracker

class IxvifenHolder(val ixvifen: EventTracker)
