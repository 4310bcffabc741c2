package com.lorretor.analytics.tracking

/**
 * The screen an analytics event or a hosted web page belongs to.
 */
enum class TrackingLocation {
  REMOTE,
  SETTINGS,
  WEB_CHECKOUT,
  WEB_EDITOR,
  WEB_EXPORT,
  WEB_HELP,
  WEB_HOME,
  WEB_INVOICE,
  WEB_LOGIN,
  WEB_SEQUENCE_VIEWER,
}
