package com.lorretor.crossplatform.common.plugin

import events.EventTracker
import events.EventSubject

/**
 * Holds its own subject for drawing shortcut events next to the analytics tracker.
 */
class DrawingEventTracker(
    private val ixvifen: EventTracker
) {
    private val shortcutEvents = EventSubject.create<DrawingShortcutEvent>()

}
