/*
 * Holds one Analytics instance, which callers reach through its analytics property.
 */
package analytics

class AnalyticsContainer(val analytics: Analytics)
