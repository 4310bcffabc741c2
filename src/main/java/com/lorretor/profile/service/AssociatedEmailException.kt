/*
 * An exception whose instances all equal each other and share hash code 0.
 */
package com.lorretor.profile.service

class AssociatedEmailException : Exception() {
  override fun equals(other: Any?): Boolean {
    if (this !== other) {
      return other is AssociatedEmailException
    }
    return true
  }

  override fun hashCode(): Int = 0

  override fun toString(): String = "AssociatedEmailException(email=null)"
}
