/*
 * Implements the benchmark logger with empty methods, so every tag and section call is dropped.
 */
package app.analytics5

import benchmark.BenchmarkLogger

class AnalyticsTagSink : BenchmarkLogger {
  override fun trackTag(tag: String) {}
  override fun trackSectionStart(sectionName: String) {}
  override fun trackSectionEnd(sectionName: String) {}
}
