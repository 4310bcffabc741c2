/*
 * Enumerates the card vault for vault tokens, declaring a single constant.
 */
package com.lorretor.payment.dto

enum class CardVaultTokenVault : java.io.Serializable {
  TOKENEX
}
