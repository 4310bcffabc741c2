package com.lorretor.favorite.dto

enum class `FavoriteProto$Favorite$Type` {
  FOLDER,

  VIRTUAL_FOLDER,

  APP,

  BASE_TAB,

  MEDIA,

  FONT_FAMILY,

  DOCUMENT,

  TEMPLATE,

  TEMPLATE2,

  DESIGN_SPEC,

  ;
}
