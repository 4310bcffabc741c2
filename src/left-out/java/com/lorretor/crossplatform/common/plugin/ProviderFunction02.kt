/*
 * Deferred provider in which kind picks both how target is cast and what is produced:
 * secure-storage shared preferences, a paused local video player, a remote asset server, a
 * launched startup job, or a login view-model factory.
 */
package com.lorretor.crossplatform.common.plugin

import com.lorretor.crossplatform.auth.feature.v2.LoginXActivity
import com.lorretor.crossplatform.ui.views.video.LocalVideoPlayerView
import coroutines.launch
import app.export2.ObsaLinServer
import export.RemoteAssetServerProvider
import startup.StartupTask

internal class ProviderFunction02(
  private val target: Any,
  private val kind: Int
) : Function0<Any> {
  override fun invoke(): Any = when (this.kind) {
    0 -> (this.target as SecureStorageHostServiceImpl)
        .preferencesProvider
        .context
        .getSharedPreferences(
        "com.lorretor.crossplatform.secure_storage", 0)
    // Marks the controls as not playing and refreshes them, then seeks the player to its own
    // current position and pauses it; with a null player only the controls change.
    1 -> {
      val view = this.target as LocalVideoPlayerView
      val controls = view.controlsView
      controls.isPlaying = false
      controls.refresh()
      view.player?.let {
        it.seekTo(it.currentPosition())
        it.pause()
      }
      Unit
    }
    2 -> (this.target as RemoteAssetServerProvider).get() as ObsaLinServer
    3 -> {
      val task = this.target as StartupTask
      // Returns the Job from launch without waiting for initialize to finish.
      task.scope.launch { task.initialize() }
    }
    else -> (this.target as LoginXActivity).viewModelFactory
  }
}
