/*
 * Two constants distinguishing numeric from string-valued effect configuration options.
 */
package com.lorretor.mediatransformation.dto

enum class EffectConfigOptionType {
  NUMBER,
  STRING,
}
