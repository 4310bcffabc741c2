/*
 * Names one of two server targets: CHINA or GLOBAL.
 */
package com.lorretor.crossplatform.publish.dto

enum class ServerTarget {
  CHINA,
  GLOBAL,
}
