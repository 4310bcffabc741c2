package generic

import app.editor2.ScreenLauncher

/** Opens a generic web screen (GenericXActivity). */
class GenericXLauncher : ScreenLauncher("com.lorretor.crossplatform.generic.feature.GenericXActivity")
