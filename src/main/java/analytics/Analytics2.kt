package analytics

/** The name several callers give [Analytics] (AnalyticsImpl, Branch, the bridge's analytics plugin). */
typealias Analytics2 = Analytics
