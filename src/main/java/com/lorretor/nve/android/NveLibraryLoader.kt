/*
 * Reports whether the native engine library has loaded and caches success in a volatile flag, so
 * later calls return at once. Touching the wrapper's companion triggers loading. Each caught
 * failure is logged and returns false with the flag left unset.
 */
package com.lorretor.nve.android

import app.logging.TagLogTree

/**
 * Lightweight NVE check. First call may trigger library load.
 */
object NveLibraryLoader {
    private val log = TagLogTree("NveLibraryLoader")

    /**
     * Volatile, so a success written on one thread is seen by others.
     */
    @Volatile
    private var loaded: Boolean = false

    fun ensureLibraryLoaded(): Boolean {
        if (loaded) return true
        try {
            // Touching the companion triggers the wrapper's static initializer, which loads the library
            NveAndroidWrapper.Companion
            loaded = true
            log.logError("NVE library loaded successfully")
            return true
        } catch (e: ExceptionInInitializerError) {
            val cause = e.cause?.message ?: e.message
            log.logError(e, "Failed to load NVE library: $cause")
        } catch (e: UnsatisfiedLinkError) {
            log.logError(e, "Failed to load NVE library: ${e.message}")
        } catch (e: LinkageError) {
            // Also catches the NoClassDefFoundError thrown on later calls once the companion's
            // initializer has failed.
            log.logError(e, "Failed to load NVE library: ${e.message}")
        } catch (e: ClassNotFoundException) {
            log.logError(e, "NVE wrapper class not found: ${e.message}")
        }

        return false
    }

    fun isAvailable(): Boolean = loaded
}
