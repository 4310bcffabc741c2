/*
 * Requests the storage permissions a local video export needs and returns the outcome wrapped for
 * the caller. Binary output types return early without asking. Otherwise write access is always
 * requested, plus read access when any video URL maps to a local path that needs it, and the
 * helper shows an export rationale with the lazily fetched top banner. A refusal throws
 * SecurityException only when read access was part of the request and is still needed.
 */
package localexport

import android.net.Uri
import android.os.Build
import app.feature.LocalVideoUriFactory
import app.media4.BinaryFileType
import app.providers.FileTypeMapper
import app.util.Lazy
import com.lorretor.common.ui.R
import com.lorretor.document.dto.DocumentBaseProto.VideoFilesProto
import com.lorretor.export.dto.ExportV2Proto.OutputSpec
import com.lorretor.permissions.PermissionsRationale
import com.lorretor.permissions.StoragePermissions
import com.lorretor.permissions.TopBanner
import permissions.PermissionsHelper
import java.io.File

class LocalVideoExporter(
    private val permissionsHelper: PermissionsHelper,
    private val storagePermissions: StoragePermissions,
    private val localVideoUrlFactory: LocalVideoUriFactory,
    private val sdkVersion: Int,
    private val topBanner: Lazy<TopBanner>,
) {
    fun exportLocalVideos(
        outputSpec: OutputSpec,
        videoFiles: List<VideoFilesProto>,
    ): io.reactivex.Completable {
        if (FileTypeMapper.map(outputSpec.type) is BinaryFileType) {
            return qt.d_2.a
        }

        // Evaluated once so the same answer picks both the permission set and whether a refusal is
        // an error.
        val needsStorage = videoFiles.needsStoragePermission()

        val permissions =
            if (needsStorage) {
                storagePermissions.Builder().apply {
                    addReadPermissions()
                    addWritePermissions()
                }.build()
            } else {
                storagePermissions.Builder().apply {
                    addWritePermissions()
                }.build()
            }
        val permissionsResult =
            permissionsHelper
                .requestPermissionsFlow(
                    permissions = permissions,
                    isViewTransparent = false,
                    rationale =
                        PermissionsRationale(
                            R.string.editor_export_permission_rationale,
                            PermissionsRationale.Type.MEDIA_ACCESS,
                        ),
                    topBanner = topBanner.get(),
                )
        return qt.h_2(
            vt.s_2(permissionsResult) { granted: Boolean ->
                if (!granted && needsStorage && videoFiles.needsStoragePermission()) {
                    throw SecurityException("Can't access files")
                }
            })
    }

    /**
     * False for an empty list; checks both the plain and the DASH file URLs of every proto.
     */
    private fun List<VideoFilesProto>.needsStoragePermission() =
        any { proto ->
            proto.files.any { it.url.requiresStorageAccess() } ||
                proto.dashVideoFiles.any { it.url.requiresStorageAccess() }
        }

    private fun String.requiresStorageAccess(): Boolean {
        val uri = Uri.parse(this)
        // URLs the factory gives no local path for never need the permission.
        val path = localVideoUrlFactory.getLocalPath(uri) ?: return false

        // Below Android 14 every local video file needs the permission
        if (sdkVersion < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return true
        }

        // Only files that cannot be read directly need the permission
        val canRead =
            try {
                File(path).canRead()
            } catch (e: Exception) {
                // Any exception from the check counts as unreadable, so the permission is
                // requested.
                false
            }
        return !canRead
    }
}
