/*
 * Enumerates layout cell content types; ELEMENT is the only declared constant.
 */
package com.lorretor.document.dto

enum class `DocumentContentElementProto$LayoutElementCellProto$Type` {
        ELEMENT
      }
