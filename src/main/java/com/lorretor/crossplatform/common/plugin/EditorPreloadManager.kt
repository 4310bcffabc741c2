package com.lorretor.crossplatform.common.plugin

import kotlinx.coroutines.flow.MutableStateFlow
import preload.PreloadedWebX

/**
 * The editor page preloaded for the next web editor (EditorXV2Activity takes it from [preloadCache], else asks for
 * a [preload]). Written from its caller; the class is in no file of the tree. The preloaded editor shell (a WebView
 * that the EditorPreload service fills) is in no file either, so no page is preloaded: a preload asked for is only
 * recorded, and each editor loads its own page.
 */
class EditorPreloadManager {
  val preloadCache = PreloadCache()

  /** How many preloads were asked for. */
  var preloadRequests = 0
    private set

  fun preload() {
    preloadRequests++
  }

  class PreloadCache {
    /** The preload's state, null while no page is preloaded. */
    val state = MutableStateFlow<Any?>(null)
    var preloadedPage: PreloadedWebX? = null
  }
}
