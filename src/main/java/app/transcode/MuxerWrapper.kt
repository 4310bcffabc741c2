/*
 * Lets sample writers block until a MediaMuxer has every expected track added and has started.
 * Callers set the track indices from outside through the atomic fields, then call startIfReady.
 * startIfReady starts the muxer once, and wakes every thread waiting in writeSampleData. release
 * stops and frees the muxer and also wakes waiters, which then drop their sample. The started and
 * released flags change only under the one lock.
 */
package app.transcode

import android.media.MediaCodec
import android.media.MediaMuxer
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class MuxerWrapper(
    val muxer: MediaMuxer,
    val hasVideo: Boolean,
    val hasAudio: Boolean,
) {
    val videoTrackIndex = AtomicInteger(-1)
    val audioTrackIndex = AtomicInteger(-1)
    private var started = false
    var released = false
        private set
    private val lock = ReentrantLock()
    private val trackAddedCondition = lock.newCondition()

    fun startIfReady() {
        lock.withLock {
            if (started) return
            // A track that is not expected counts as ready: with hasAudio false, audioTrackIndex
            // may stay -1 and the muxer still starts.
            val videoReady = !hasVideo || videoTrackIndex.get() != -1
            val audioReady = !hasAudio || audioTrackIndex.get() != -1
            if (videoReady && audioReady) {
                muxer.start()
                started = true
                trackAddedCondition.signalAll()
            }
        }
    }

    fun writeSampleData(
        trackIndex: Int,
        byteBuf: ByteBuffer,
        bufferInfo: MediaCodec.BufferInfo,
    ) {
        lock.withLock {
            // Blocks until the muxer has been started or released.
            while (!started && !released) {
                trackAddedCondition.await()
            }
            // A writer woken by release returns without writing, so nothing reaches a freed muxer.
            if (released) return
            muxer.writeSampleData(trackIndex, byteBuf, bufferInfo)
        }
    }

    fun release() {
        lock.withLock {
            // The early return keeps stop and release from running a second time.
            if (released) return
            if (started) {
                muxer.stop()
            }
            muxer.release()
            released = true
            started = false
            trackAddedCondition.signalAll()
        }
    }
}
