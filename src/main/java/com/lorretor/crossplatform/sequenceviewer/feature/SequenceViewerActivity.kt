package com.lorretor.crossplatform.sequenceviewer.feature

import android.content.Intent
import android.net.Uri
import com.lorretor.crossplatform.editor.feature.EditorXLaunchArgs
import com.lorretor.crossplatform.editor.feature.v2.EditorXV2Activity
import reload.ReloadParams

class SequenceViewerActivity : EditorXV2Activity() {

  // Relaunches the viewer on the path of the reload URL, or keeps the current intent.
  override fun getRestartIntent(): Intent {
    // Only the path of the reload URL is kept and reparsed, so its scheme, host and query are
    // dropped. If there is no URL or no path, the current intent is returned unchanged.
    return buildReloadUrl(ReloadParams())?.let { Uri.parse(it).path?.let(Uri::parse) }?.let { uri ->
      Intent(this, SequenceViewerActivity::class.java).also {
        it.putExtra(
          "launch_arguments",
          EditorXLaunchArgs(EditorXLaunchArgs.Mode.SequenceViewerContext(uri), false))
      }
    } ?: intent
  }
}
