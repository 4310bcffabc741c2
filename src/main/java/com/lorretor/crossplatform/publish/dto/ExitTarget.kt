package com.lorretor.crossplatform.publish.dto

/**
 * Where ExitSuccess sends the user.
 */
enum class ExitTarget {
  EDITOR,
  HOME,
}
