package remote

import app.editor2.ScreenLauncher

/** Opens the remote screen (RemoteXActivity). */
class RemoteXLauncher : ScreenLauncher("com.lorretor.crossplatform.remote.RemoteXActivity")
