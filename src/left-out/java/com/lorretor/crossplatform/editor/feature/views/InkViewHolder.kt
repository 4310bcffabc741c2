/*
 * Holds one InkView, exposed through a read-only property that cannot be reassigned.
 */
package com.lorretor.crossplatform.editor.feature.views

class InkViewHolder(val inkView: InkView)
