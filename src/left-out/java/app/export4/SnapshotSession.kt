package app.export4

/** A snapshot session for the given snapshot boxes. */
internal class SnapshotSession(val snapshotBoxes: List<SnapshotBox>) {
  /**
   * Holds the bitmaps captured for the boxes once they become available.
   */
  val bitmaps: fu.f_2<List<Snapshot>> = fu.f_2.create()
}
