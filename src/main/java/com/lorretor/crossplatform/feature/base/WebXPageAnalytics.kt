package com.lorretor.crossplatform.feature.base

import app.loadtracking.LoadResult

/** Reports the loading of a web feature page: its start and how and when it ended. */
interface WebXPageAnalytics {
    fun trackFeatureLoadingStarted()
    fun trackFeatureLoadingEnded(result: LoadResult, loadStartTimeMillis: Long?, loadCount: Int)

    interface Factory {
        fun create(createdAtMillis: Long): WebXPageAnalytics
    }
}
