/*
 * Enumerates five color spaces by constant name, with no extra data or JSON mapping.
 */
package com.lorretor.document.dto

enum class `DocumentContentAndroid1Proto$ColorSpace` {
  RGB,
  HSV,
  HSL,
  LAB,
  HCL
}
