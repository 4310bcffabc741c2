package app.bindings

import android.app.Application

/** The module that binds the Application instance, made once at start-up. */
class ApplicationModule private constructor(@JvmField val application: Application) {
    companion object {
        @JvmStatic
        fun create(application: Application) = ApplicationModule(application)
    }
}
