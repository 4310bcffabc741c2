/*
 * Ways help can open: the start page, one article by key, a search with an optional query, or
 * troubleshooting.
 */
package com.lorretor.crossplatform.editor.dto

sealed class HelpLaunchContext {
  object Start : HelpLaunchContext()
  data class Article(
      val articleKey: String
  ) : HelpLaunchContext()
  data class Search(
      val query: String?
  ) : HelpLaunchContext()
  object Troubleshooting : HelpLaunchContext()
}
