/*
 * Turns each CharSequence into a String, so text-change streams yield plain strings.
 */
package com.lorretor.app.editor.login.phone

object ToStringFunction : (CharSequence) -> String {
  override fun invoke(charSequence: CharSequence): String = charSequence.toString()
}
