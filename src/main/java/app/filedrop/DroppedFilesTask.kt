/*
 * Builds a Completable that looks up each dropped URI's MIME type through the content resolver and
 * collects the typed URIs into one list. It then hands that list to a ShareMediaSubmitter,
 * together with a new random UUID and the start time.
 */
package app.filedrop

import android.content.Context
import android.net.Uri
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import java.util.UUID
import java.util.concurrent.Callable

class DroppedFilesTask(
    private val owner: MediaShareHandler,
    private val files: List<Uri>,
    private val context: Context,
    private val callback: DropCallback,
) : Callable<Completable> {
    override fun call(): Completable {
        // This is captured when call() runs, not on subscription, so any delay before subscribing
        // counts toward the measured time.
        val startTimeMillis = System.currentTimeMillis()
        return Flowable.fromIterable(files)
            .flatMapSingle { data ->
                // Each file's MIME type is the one its provider reports.
                Single.fromCallable { TypedUri(data, context.contentResolver.getType(data)) }
            }
            .toList()
            .flatMapCompletable(
                ShareMediaSubmitter(
                    owner,
                    context,
                    callback,
                    UUID.randomUUID().toString(),
                    startTimeMillis,
                )::invoke
            )
    }
}
