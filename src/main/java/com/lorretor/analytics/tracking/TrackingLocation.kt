package com.lorretor.analytics.tracking

/**
 * The screen an analytics event or a hosted web page belongs to.
 */
enum class TrackingLocation {
  GENERIC,
  REMOTE,
  SETTINGS,
  WEB_CANVA_CAST,
  WEB_CHECKOUT,
  WEB_EDITOR,
  WEB_EXPORT,
  WEB_HELP,
  WEB_HOME,
  WEB_INVOICE,
  WEB_LOGIN,
  WEB_SEQUENCE_VIEWER,
}
