package app.blobstorage

import app.file.Base64FileReader
import java.io.File
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicReference
import scheduling.Schedulers
import subjects.SubjectFactory
import ut.i0_2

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
  val drainSignal: io.reactivex.subjects.PublishSubject<Unit> = SubjectFactory.create("create(...)")

  /**
   * A sink [Base64FileReader.ReadResult]s are emitted to when they are ready
   */
  val fileEvents: io.reactivex.subjects.PublishSubject<Base64FileReader.ReadResult> = SubjectFactory.create("create(...)")

    init {
      // Drain signals are handled on the provider's scheduler, one mapped source at a time.
      val signals = drainSignal.i(schedulersProvider.io())
      val drainFunction = ReaderDispatchFunction1(this, 0)
      // A concurrency of 1 means a new drain starts only after the previous mapped source
      // completes, so reads never overlap.
      val drained = signals.c(ReaderDispatchFunction(drainFunction, 0), 1)
      val reference = AtomicReference<i0_2.b_2<Any?>>()
      val subscriberSource = i0_2.c_2(reference)
      val published = i0_2(subscriberSource, drained, reference)
      val connectConsumer = nt.a_2.d

      // Connect the published chain right away, reusing a live connection if there is one.
      var connection: i0_2.b_2<Any?>? = null
      // Loops until it holds a connection that is not disposed: an existing live one is reused,
      // otherwise a fresh one is installed by compare-and-set, retrying if another thread swapped
      // it first.
      connect@ while (true) {
        val current = published.b
        connection = current.get()
        if (connection != null && !connection.c()) {
          break
        }
        val fresh = i0_2.b_2<Any?>(current)
        do {
          if (current.compareAndSet(connection, fresh)) {
            connection = fresh
            break@connect
          }
        } while (current.get() === connection)
      }
      val active = connection!!
      val shouldConnect = active.c
      // The flag flips from false to true once, so only the first caller connects the upstream
      // chain.
      val doConnect = !shouldConnect.get() && shouldConnect.compareAndSet(false, true)
      try {
        checkNotNull(connectConsumer)
      } catch (e: Throwable) {
        kt.a_2.a(e)
        throw zt.d_2.b(e)
      }
      // Connecting here starts the drain pipeline in the constructor, with no external subscriber
      // needed.
      if (doConnect) {
        published.a.a(active)
      }
    }
  }
