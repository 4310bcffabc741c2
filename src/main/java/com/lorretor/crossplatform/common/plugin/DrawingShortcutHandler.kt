/*
 * Holds an event tracker and a shared subject that carries DrawingShortcutEvent values.
 */
package com.lorretor.crossplatform.common.plugin

import events.EventTracker
import subjects.EventSubject

class DrawingShortcutHandler(
    val analyticsClient: EventTracker
) {
    val shortcutEvents = EventSubject.create<DrawingShortcutEvent>()

}
