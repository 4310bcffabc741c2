package com.lorretor.printproduct.dto

/**
 * No wire code is defined here, so Jackson would use the constant names; renaming a constant
 * changes what is written and read.
 */
public enum class `PrintProductParameterProto$CreateParameterSpecRequest$Type` {
  DOCUMENT,
  PRODUCT_SIZE,
  PAGE_SELECT,
  SINGLE_SELECT,
  QUANTITY,
  ADD_ON,
}
