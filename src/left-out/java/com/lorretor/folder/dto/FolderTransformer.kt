/*
 * Converts virtual folder list responses into FolderItem models, one per response item and in the
 * same order. Both public methods send each item through a title and subtitle builder and then
 * createFolderItem. That method builds the DocumentRef through DocumentService and maps an
 * optional thumbnail. It fills a missing version with 0 and a missing timestamp with the clock's
 * current time. The personal variant takes its subtitle from a prefixed tag, and the team variant
 * takes it from the owner.
 */
package com.lorretor.folder.dto

import android.net.Uri
import com.lorretor.document.android1.model.DocumentRef
import com.lorretor.document.dto.DocumentBaseProto.Schema
import com.lorretor.folder.model.FolderItem
import com.lorretor.folder.model.Thumbnail
import com.lorretor.vfolder.dto.VirtualFolderProto
import platform.core.editor.service.DocumentService
import platform.core.editor.service.Translator
import platform.core.common.time.Clock
import platform.core.common.reporting.ErrorReporter

class FolderTransformer(
        private val documentService: DocumentService,
        private val clock: Clock,
        private val translator: Translator
) {

    companion object {
        /**
         * The id joins url, width, height and version with hyphens, so url u, 100, 50 and version
         * 3 give "u-100-50-3"; a null version prints as "null" in the id while the version field
         * becomes 0.
         */
        private fun createThumbnailFromDto(dto: FolderProto.Thumbnail): Thumbnail = Thumbnail(
                id = String.format("%s-%s-%s-%s", dto.url, dto.width, dto.height, dto.version),
                version = dto.version ?: 0,
                width = dto.width,
                height = dto.height,
                uri = Uri.parse(dto.url)
        )

        /**
         * Tags starting with this prefix carry a value after it, so "docType.name:invoice" yields
         * "invoice".
         */
        private const val SUBTILE_PREFIX = "docType.name:"
    }

    fun createFolderItemsFromRemote(dto: VirtualFolderProto.ListVirtualFolderResponse): List<FolderItem> =
            dto.items.map {
                createFolderItemFromRemote(it)
            }

    fun createTeamFolderItemsFromRemote(dto: VirtualFolderProto.ListVirtualFolderResponse): List<FolderItem> =
            dto.items.map {
                createTeamFolderItemFromRemote(it)
            }

    private fun createDocumentRef(id: String, version: Int, schema: Schema): DocumentRef =
            documentService.createDocumentRef(
                    id, version, schema
            )

    private fun createFolderItem(
            title: String,
            subtitle: String,
            item: FolderProto.Item
    ) =
            FolderItem(
                    documentRef = createDocumentRef(
                            id = item.id,
                            version = item.version ?: 0,
                            // Unknown schema values fall back to ANDROID_1 and are reported
                            schema = item.document?.draft?.schema?.let {
                                try {
                                    Schema.fromValue(it)
                                } catch (e: IllegalArgumentException) {
                                    ErrorReporter.warn(e)
                                    Schema.ANDROID_1
                                }
                            } ?: Schema.ANDROID_1
                    ),
                    title = title,
                    subtitle = subtitle,
                    thumbnail = item.thumbnail?.let { createThumbnailFromDto(it) },
                    timestamp = item.timestamp ?: clock.time,
                    pageCount = item.document?.draft?.pageCount,
                    accessType = item.documentAccess
            )

    /**
     * The title falls back to the translation of null when the item has no name; the subtitle is
     * the owner's user, else its group, else an empty string.
     */
    private fun createTeamFolderItemFromRemote(item: FolderProto.Item) =
            createFolderItem(
                    item.name ?: translator.translate(null),
                    item.owner?.let { it.user ?: it.group } ?: "",
                    item
            )

    /**
     * The subtitle is the first prefixed tag with the prefix removed, and a missing name is
     * replaced by that value's translation; first() throws NoSuchElementException when no tag has
     * the prefix, even if a name is present.
     */
    private fun createFolderItemFromRemote(item: FolderProto.Item) =
            createFolderItem(
                    item.name ?: translator.translate(
                            item.tags.filter {
                                it.startsWith(SUBTILE_PREFIX)
                            }.map {
                                it.substring(SUBTILE_PREFIX.length)
                            }.first()
                    ),
                    item.tags.filter {
                        it.startsWith(SUBTILE_PREFIX)
                    }.map {
                        it.substring(SUBTILE_PREFIX.length)
                    }.first(),
                    item
            )
}
