package app.help

import app.editor2.ScreenLauncher

/** Opens help (HelpXV2Activity). */
class HelpXLauncher : ScreenLauncher("com.lorretor.crossplatform.help.v2.HelpXV2Activity")
