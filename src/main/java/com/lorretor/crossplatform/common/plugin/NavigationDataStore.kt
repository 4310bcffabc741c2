package com.lorretor.crossplatform.common.plugin

import kotlinx.coroutines.flow.MutableStateFlow
import app.screenload.ScreenLoadProvider
import app.webflow.WebFlowComponent

class NavigationDataStore {

    data class NavigationData(
        val documentId: String? = null,
        val documentSummary: String? = null,
        val queryParams: String? = null
    )

    /**
     * Starts as null, meaning no navigation data has been set yet.
     */
    val navigationDataState = MutableStateFlow<NavigationData?>(null)
    /**
     * Exposes the same mutable flow, so readers can also write to it.
     */
    val navigationData: MutableStateFlow<NavigationData?> = navigationDataState

    var navigator: ScreenLoadProvider? = null

    /** The preloaded editor page (EditorPreloader), or null; read and written under this store's lock. */
    var shell: WebFlowComponent? = null
}
