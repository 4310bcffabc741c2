package app.export

import android.content.ComponentName
import com.lorretor.analytics.share.DesignSharedInfo

/** Told which design was shared and, when the chooser reports it, the app it was shared to. */
typealias DesignSharedListener = (DesignSharedInfo, ComponentName?) -> Unit
