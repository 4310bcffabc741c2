package bd

/**
 * The TordeRex conversion SDK's tracker as the app drives it (TordeRexTrackerImpl): [init] sets the SDK up at start,
 * [activate] sends its launch event. Written from its implementation.
 */
interface Tracker {
  fun init()

  fun activate()
}
