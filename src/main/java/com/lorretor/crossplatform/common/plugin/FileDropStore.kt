package com.lorretor.crossplatform.common.plugin

import android.net.Uri
import io.reactivex.subjects.BehaviorSubject
import java.util.Optional

/**
 * Carries file drags over a hosted page (entered, exited, dropped items) from the WebView's drag listener, and a
 * single file shared with the app (DroppedFileHandler), to the file drop service. It keeps the latest state until a
 * poll takes it, so a file set before home's page polls still reaches it. Written from its callers (FileDropListener,
 * DroppedFileHandler).
 */
class FileDropStore {
    val eventSubject: BehaviorSubject<Optional<FileDropState>> = BehaviorSubject.createDefault(Optional.empty())

    data class FileDropItem(val uri: String, val mimeType: String, val fileName: String) {
        constructor(uri: Uri, name: String, mimeType: String) : this(uri.toString(), mimeType, name)
    }

    /** Files shared with the app belong to no window: any screen's poll takes them. */
    fun setDroppedFiles(items: List<FileDropItem>) = eventSubject.onNext(Optional.of(FileDropState.Dropped(items, null)))

    sealed class FileDropState {
        abstract val windowId: Int?

        data class Entered(override val windowId: Int) : FileDropState()
        data class Exited(override val windowId: Int) : FileDropState()
        data class Dropped(val items: List<FileDropItem>, override val windowId: Int?) : FileDropState()
    }
}
