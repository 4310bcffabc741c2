package app.help

import app.editor2.ScreenLauncher

/** Opens help (HelpXActivity). */
class HelpXLauncher : ScreenLauncher("com.lorretor.crossplatform.help.HelpXActivity")
