/*
 * Names the publish option types, and SAVE_AS_IMAGE is the only one.
 */
package com.lorretor.crossplatform.publish.dto

class PublishOptionsConfigProto {
  enum class PublishOptionType {
    SAVE_AS_IMAGE,
  }
}
