/*
 * Holds one shared SystemPropertyFunction, created when the object is first loaded and exposed as
 * a static field.
 */
package app.injection

import android.annotation.SuppressLint
import com.lorretor.crossplatform.common.plugin.SystemPropertyFunction

object PluginHolder {
    @SuppressLint("PrivateApi")
    @JvmField
    val plugin: SystemPropertyFunction = SystemPropertyFunction(1)
}
