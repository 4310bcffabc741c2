package app.flags

import featureflags.BooleanDebugFlag

/**
 * The application start's own flags, read through [app.environment.Environment]. Each is off
 * unless the remote flags turn it on. Written from EditorApplicationBase's calls (not in the tree).
 */
object FeatureFlags {
    /** Runs app.core.MainProcessStartupJob in the main process after injection. */
    object MainProcessStartup : BooleanDebugFlag(
        "android_main_process_startup",
        "Run the main process start-up job",
        "Launches MainProcessStartupJob on the main dispatcher after the component is built",
    )

    /** Installs app.core.installApplicationHooks. */
    object ApplicationHooks : BooleanDebugFlag(
        "android_application_hooks",
        "Install the application hooks",
        "Logs each Activity's creation and destruction from the application",
    )
}
