package app.event

/** Settings handed to OpenTracker.init: whether the tracker starts its sync worker at once. */
class TrackerConfig(val autoStart: Boolean)
