package braze

/** Braze's helper as AnalyticsDependencies takes it: accepted, never read (Braze starts from the Braze config). */
class BrazeHelper
