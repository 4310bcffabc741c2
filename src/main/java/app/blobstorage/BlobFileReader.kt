package app.blobstorage

import app.file.Base64FileReader
import java.io.File
import java.util.concurrent.ConcurrentLinkedQueue
import scheduling.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.io.IOException

/**
 * Files queued in pendingFiles are read when drainSignal fires; results reach subscribers of
 * fileEvents.
 */
class BlobFileReader(
  schedulersProvider: Schedulers,
  base64FileReader: Base64FileReader,
  memoryInfoHelper: MemoryInfoHelper,
) {
  val fileReader: Base64FileReader = base64FileReader
  val memoryInfoHelper: MemoryInfoHelper = memoryInfoHelper
  val pendingFiles: ConcurrentLinkedQueue<File> = ConcurrentLinkedQueue()
  val drainSignal: io.reactivex.subjects.PublishSubject<Unit> = PublishSubject.create()

  /**
   * A sink [Base64FileReader.ReadResult]s are emitted to when they are ready
   */
  val fileEvents: io.reactivex.subjects.PublishSubject<Base64FileReader.ReadResult> = PublishSubject.create()

    init {
      // Drain signals are handled on the provider's scheduler, one mapped source at a time.
      val signals = drainSignal.observeOn(schedulersProvider.io())
      // A concurrency of 1 means a new drain starts only after the previous mapped source
      // completes, so reads never overlap.
      val drained = signals.flatMap({ Observable.fromCallable(CleanupTask(this, 0)) }, 1)
      // Connecting here starts the drain pipeline in the constructor, with no external subscriber
      // needed.
      drained.publish().connect()
    }

  /**
   * The base64 data of [file]: the file is queued (and the drain signalled) once the result stream is
   * listened to, and the first result for it is taken. Written from its callers (the blob read step).
   */
  fun read(file: File): Single<String> =
      Observable.merge(fileEvents.filter { it.file == file }, Completable.fromAction(FileAddedListener(this, file)).toObservable())
          .firstOrError()
          .map { it.data ?: throw IOException("Could not read $file") }
  }
