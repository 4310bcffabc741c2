/*
 * Works as a lazily invoked factory: invoke() switches on accessorId to one of six builders, and
 * each builder casts the shared provider to the type that branch expects. A provider of the wrong
 * type throws ClassCastException. Branch 1 treats the provider as a directory and opens the object
 * the code names cache inside it. It reuses an existing journal when that journal can be read and
 * starts afresh otherwise.
 */
package app.factory

import android.content.Context
import com.braze.managers.r as r_2
import com.braze.models.cards.Card
import com.braze.support.WebContentUtils
import com.braze.triggers.actions.f as f_2
import com.braze.ui.widget.BaseCardView
import io.sentry.instrumentation.file.k_2
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.util.regex.Pattern
import kotlin.jvm.internal.g0_2

class ServiceFactory(
  val provider: Any?,
  val accessorId: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (accessorId) {
            0 -> return BaseCardView.c(provider as Card)
            1 -> {
                // Each call builds a new instance for the same directory, so two invocations yield
                // two objects over the same files.
                val directory = provider as File
                val maxSize = 83886080L
                val keyPattern: Pattern = vq.a_2.o
                if (maxSize <= 0L) {
                    throw IllegalArgumentException("maxSize <= 0")
                }
                // Restore the journal from its backup when only the backup is left
                val backupFile = File(directory, "journal.bkp")
                if (backupFile.exists()) {
                    val journal = File(directory, "journal")
                    if (journal.exists()) {
                        backupFile.delete()
                    } else {
                        vq.a_2.G(backupFile, journal, false)
                    }
                }
                // This first instance is only probed. If its journal file b is missing, or reading
                // it throws, control falls through to build a second instance below.
                var cache = vq.a_2(directory, maxSize)
                val journalFile = cache.b
                if (journalFile.exists()) {
                    try {
                        cache.u()
                        cache.j()
                        // FileOutputStream is opened with append set to true, so the journal's
                        // existing entries are kept and new lines go after them.
                        cache.i = BufferedWriter(
                            OutputStreamWriter(
                                k_2.a_2.a(journalFile, FileOutputStream(journalFile, true), true),
                                vq.c_2.a
                            )
                        )
                        return cache
                    } catch (e: IOException) {
                        // Recovery happens only for IOException; any other exception from u() or
                        // j() propagates out of invoke().
                        println("DiskLruCache $directory is corrupt: ${e.message}, removing")
                        cache.close()
                        vq.c_2.a(cache.a)
                    }
                }
                // This point is reached both when there was no journal and after a failed read.
                // The directory is created if needed before the fresh instance runs y().
                directory.mkdirs()
                cache = vq.a_2(directory, maxSize)
                cache.y()
                return cache
            }
            2 -> return y0.a_2.a(provider as Context, "user_operations")
            3 -> return WebContentUtils.i(provider as g0_2)
            4 -> return f_2.a(provider as f_2)
            else -> return r_2.f(provider as com.braze.models.k)
        }
    }
}
