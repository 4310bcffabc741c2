package com.lorretor.crossplatform.common.plugin

import kotlinx.coroutines.flow.MutableStateFlow
import app.screenload.ScreenLoadProvider

class NavigationDataStore {

    data class NavigationData(
        val documentId: String? = null,
        val documentSummary: String? = null,
        val queryParams: String? = null
    )

    /**
     * Starts as null, meaning no navigation data has been set yet.
     */
    val _navigationData = MutableStateFlow<NavigationData?>(null)
    /**
     * Exposes the same mutable flow, so readers can also write to it.
     */
    val navigationData: MutableStateFlow<NavigationData?> = _navigationData

    var navigator: ScreenLoadProvider? = null
}
