/*
 * Packs four single-argument callbacks into one Function1: op_count picks the branch, and target
 * holds the captured object that the branch casts to. Branch 0 pushes a Boolean into a binder's
 * delegate state. Branch 1 wraps a permission state into a permissions-set response. Branch 2
 * routes editor events to activity actions, and every other value turns a Video into a VideoInfo.
 * The casts are unchecked, so target and p1 must match op_count or invoke throws.
 */
package localexport

import com.lorretor.crossplatform.dto.HostPermissionsProto.PendingPermissionsSet
import com.lorretor.crossplatform.dto.HostPermissionsProto.PermissionSetState
import com.lorretor.crossplatform.dto.HostPermissionsProto.RequestPermissionsSetResponse
import com.lorretor.crossplatform.editor.feature.v2.EditorXV2Activity
import com.lorretor.crossplatform.editor.feature.v2.EditorXV2Model
import com.lorretor.video.dto.VideoProto.Video
import com.lorretor.video.model.VideoRef
import units.Dimensions
import videofiles.AudioFile
import videofiles.VideoFile
import videoinfo.VideoInfo
import kotlin.jvm.functions.Function1

/**
 * Several single-argument callbacks in one class; [op_count] selects which one runs.
 */
internal class DispatchFunction(private val target: Any, private val op_count: Int) : Function1<Any?, Any> {
    /**
     * op_count is fixed at construction, so an instance always takes the same branch, and any
     * value other than 0, 1 or 2 falls through to the video mapping.
     */
    override fun invoke(p1: Any?): Any = when (op_count) {
        0 -> {
            (target as LocalVideoBinder).let {
                // p1 must be a non-null Boolean; a null or other value fails the cast.
                it.delegate.state.update(p1 as Boolean)
            }
            // Unit is returned explicitly because the Function1 contract requires a non-null Any
            // result.
            Unit
        }

        1 -> {
            (target as String).let {
                // The string in target is paired with the PermissionSetState from p1 to form the
                // single result in the response.
                RequestPermissionsSetResponse.invoke(
                    PendingPermissionsSet.PermissionsSetResult.invoke(it, p1 as PermissionSetState)
                )
            }
        }

        2 -> {
            (target as EditorXV2Activity).let{activity ->
                val event = p1 as EditorXV2Model.Event
                activity.apply {
                    when (event) {
                        is EditorXV2Model.Event.ReturnFromPublish -> returnFromPublish(
                            event.payload
                        )
                        is EditorXV2Model.Event.ReturnFromEdit -> returnFromEdit(
                            event.payload
                        )
                        is EditorXV2Model.Event.ShowSnackbar -> snackbarHandler.show(
                            binding.rootContainer, event.snackbar
                        )
                        is EditorXV2Model.Event.Back -> {
                            // When the editor is the root of its task, home is opened first, so a
                            // back press does not leave the user with no screen behind it.
                            if (isTaskRoot) {
                                activityRouter.navigateHome(activity)
                            }
                            onBackPressed()
                        }
                        is EditorXV2Model.Event.Exit -> {
                            // Exit mirrors Back but finishes the activity instead of dispatching a
                            // back press.
                            if (isTaskRoot) {
                                activityRouter.navigateHome(activity)
                            }
                            finish()
                        }
                    }.let { } // used as an expression so the 'when' must handle every event
                }
            }
            Unit
        }

        else -> {
            val videoRefById = target as VideoRef
            (p1 as Video).let {
                // Watermarked files are dropped and files without a url are skipped; for example,
                // three files with one watermarked and one having a null url yield one VideoFile.
                val webm = it.videoFiles2.filterNot { it.watermarked }
                    .mapNotNull { file ->
                        file.url?.let { url -> VideoFile(url, Dimensions(file.width, file.height), false) }
                    }
                val dashWebm = it.dashVideoFiles.filterNot { it.watermarked }
                    .mapNotNull { file ->
                        file.url?.let { url -> VideoFile(url, Dimensions(file.width, file.height), false) }
                    }
                // Audio files are not filtered by watermark; only entries with a null url are
                // skipped.
                val dashUrls = it.dashAudioFiles.mapNotNull { audioFile ->
                    audioFile.url?.let { url ->
                        AudioFile(
                            url,
                            audioFile.bandwidth,
                            audioFile.codec
                        )
                    }
                }
                // The VideoRef from target is combined with the three lists, any of which may be
                // empty.
                VideoInfo(
                    videoRefById, webm, dashWebm, dashUrls
                )
            }
        }
    }
}
