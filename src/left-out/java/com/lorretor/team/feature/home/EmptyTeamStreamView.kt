/*
 * Inflates the empty-stream layout directly into this frame and exposes its invite button so that
 * the enclosing view can wire the click.
 */
package com.lorretor.team.feature.home

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lorretor.team.feature.databinding.EmptyTeamStreamBinding

class EmptyTeamStreamView(parent: ViewGroup) : FrameLayout(parent.context) {
  val binding = EmptyTeamStreamBinding.inflate(LayoutInflater.from(context), this, true)
  public val sendTeamInvitationsButton = binding.sendTeamInvitationsButton
}
