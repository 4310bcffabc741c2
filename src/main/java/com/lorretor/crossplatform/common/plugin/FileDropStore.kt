package com.lorretor.crossplatform.common.plugin

import io.reactivex.subjects.PublishSubject
import java.util.Optional

/**
 * Carries file drags over a hosted page (entered, exited, dropped items) from the WebView's drag listener to the
 * file drop service. Written from its callers (FileDropListener).
 */
class FileDropStore {
    val eventSubject: PublishSubject<Optional<FileDropState>> = PublishSubject.create()

    data class FileDropItem(val uri: String, val mimeType: String, val fileName: String)

    sealed class FileDropState {
        abstract val windowId: Int

        data class Entered(override val windowId: Int) : FileDropState()
        data class Exited(override val windowId: Int) : FileDropState()
        data class Dropped(val items: List<FileDropItem>, override val windowId: Int) : FileDropState()
    }
}
