/*
 * Drains a BlobFileReader's pendingFiles queue in batches sized against free heap. Each batch goes
 * to drainFileQueue inside runBlocking, so the calling thread waits for it to finish before the
 * next one. Any kind other than 0 throws.
 */
package app.blobstorage

import java.io.File
import kotlinx.coroutines.runBlocking
import java.util.concurrent.Callable

class CleanupTask(private val host: Any, private val kind: Int) : Callable<Any?> {
    @Throws(InterruptedException::class)
    override fun call(): Any? = when (kind) {
        0 -> {
            host as BlobFileReader
            val files = host.pendingFiles
            while (files.isNotEmpty()) {
                val batch: MutableList<File> = ArrayList()
                try {
                    with(host.memoryInfoHelper) {
                        val runtime = Runtime.getRuntime()!!
                        // Free heap is the JVM's maximum minus what is currently in use.
                        val availableMemory =
                            runtime.maxMemory() -
                                (runtime.totalMemory() - runtime.freeMemory())
                        // Take files while 15 times their total size still fits in free memory
                        for (sizeOfFilesToRead in files.asSequence().map(File::length).runningReduce(Long::plus)) {
                            // For example, a running total of 40 bytes is taken only while more
                            // than 600 bytes of heap remain.
                            if (sizeOfFilesToRead * 15 < availableMemory) {
                                batch.add(files.remove())
                            } else break
                        }
                    }
                } catch (ignored: Exception) {
                }
                // If not even the first file fits, it is read alone, so the queue always shrinks
                // and the loop ends.
                val filesToRead: List<File> = if (batch.isEmpty()) listOf(files.remove()) else batch
                // This blocks the thread until the batch is drained, and an interruption surfaces
                // as the declared InterruptedException.
                runBlocking {
                    drainFileQueue(host, filesToRead)
                }
            }
            Unit
        }
        // The other kind stood here for Firebase's heartbeat registration (DefaultHeartBeatController), which the
        // library runs itself with its own private storage.
        else -> throw IllegalArgumentException("kind $kind")
    }
}
