package metrics

/** The metrics holder AnalyticsDependencies keeps; nothing in the tree reads a member of it. */
class Metrics
