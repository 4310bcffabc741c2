package app.editor.urls

import app.editor2.ScreenLauncher

/** Opens the sequence viewer (SequenceViewerActivity) with its launch arguments. */
class SequenceViewerLauncher : ScreenLauncher("com.lorretor.crossplatform.sequenceviewer.feature.SequenceViewerActivity", "launch_arguments")
