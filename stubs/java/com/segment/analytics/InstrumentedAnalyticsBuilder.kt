package com.segment.analytics

import android.content.Context

/**
 * Stand-in for the maker's instrumented Segment builder (not served): Segment's own Analytics.Builder, with the
 * disk-queue switch the tracker calls. Segment 4 has no such switch, so its disk queue always stays on.
 */
object InstrumentedAnalyticsBuilder {
  class Builder(context: Context, writeKey: String) : Analytics.Builder(context, writeKey) {
    override fun useSourceMiddleware(middleware: Middleware): Builder = apply { super.useSourceMiddleware(middleware) }
    override fun connectionFactory(connectionFactory: ConnectionFactory): Builder =
      apply { super.connectionFactory(connectionFactory) }
    override fun trackApplicationLifecycleEvents(): Builder = apply { super.trackApplicationLifecycleEvents() }
    fun disableDiskQueue(disable: Boolean): Builder = this
  }
}
