/*
 * Bare enum without a value mapping, so Jackson uses the constant names.
 */
package com.lorretor.designspec.dto

enum class `DesignSpecProto$SearchComponent` {
  HOME_CREATE_NEW_DESIGN,
  EDITOR_CREATE_NEW_DESIGN,
  EDITOR_RESIZE,
  DESIGN_STARTER,
  LOGIN_CREATE_NEW_DESIGN,
  HOME_CLASSWORK_DOCTYPE_CHOOSER,
  DESIGN_PICKER_CREATE_NEW_DESIGN
}
