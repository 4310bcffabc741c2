package app.filedrop

import android.content.Context
import app.file.MediaUriHandler
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import java.util.UUID
import java.util.concurrent.Callable

/**
 * Resolves every dropped file and submits them together as one share; the work starts only when
 * the returned Completable is subscribed.
 */
class DroppedFilesTask(
    private val owner: MediaShareHandler,
    private val files: List<DroppedFileData>,
    private val context: Context,
    private val callback: DropCallback,
) : Callable<Completable> {
    override fun call(): Completable {
        val startTimeMillis = System.currentTimeMillis()
        // Any single resolve failure fails the whole list, so nothing is submitted; an empty list
        // submits an empty result.
        return Flowable.fromIterable(files)
            .flatMapSingle { data ->
                MediaUriHandler.fromResolveMedia(owner.context, data, owner.cacheDir)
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
