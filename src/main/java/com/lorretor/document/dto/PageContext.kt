/*
 * Mutable index cursor shared while persisting a page, plus the enclosing group's index.
 */
package com.lorretor.document.dto

class PageContext private constructor(
  var elementIndex: Int,
  val groupIndex: Int?
) {
  constructor() : this(0, null)

  fun withGroupIndex(groupIndex: Int): PageContext {
    return PageContext(
        elementIndex = elementIndex,
        groupIndex = groupIndex)
  }
}
