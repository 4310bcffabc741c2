package app.listeners

import app.editor2.ScreenLauncher

/** Opens settings (SettingsXV2Activity). */
class SettingsXLauncher : ScreenLauncher("com.lorretor.crossplatform.settings.feature.v2.SettingsXV2Activity")
