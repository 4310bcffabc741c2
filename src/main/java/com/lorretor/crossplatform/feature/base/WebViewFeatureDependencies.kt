package com.lorretor.crossplatform.feature.base

/** What a web screen's page host gives WebXActivity: its page analytics and cross-platform analytics. */
interface WebViewFeatureDependencies {
    fun mobileFeaturePageAnalyticsFactory(): WebXPageAnalytics.Factory
    fun crossplatformAnalytics(): CrossplatformAnalytics

    interface CrossplatformAnalytics {
        fun trackBackButtonPressed()
    }
}
