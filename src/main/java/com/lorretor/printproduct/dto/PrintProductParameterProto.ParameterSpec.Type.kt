package com.lorretor.printproduct.dto

/**
 * Has the same constants as the other Type enums but no wire code, so the constant names are the
 * serialized form.
 */
public enum class `PrintProductParameterProto$ParameterSpec$Type` {
  DOCUMENT,
  PRODUCT_SIZE,
  PAGE_SELECT,
  SINGLE_SELECT,
  QUANTITY,
  ADD_ON,
}
