package app.nve.player

import ru.g_2
import java.io.File

/**
 * Copies a local file to the target file.
 */
class CopyLocalVideoAction(
    private val source: File,
    private val target: File,
) {
    suspend operator fun invoke() {
        // Suspends until the copy finishes; any failure from the copy propagates to the caller.
        g_2.g(source, target)
    }
}
