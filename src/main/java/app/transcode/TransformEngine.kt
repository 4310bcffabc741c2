/*
 * Declares a suspending transform that reads an input Uri and writes an output file, returning
 * either that file or an error string through a sealed result.
 */
package app.transcode

import android.net.Uri
import java.io.File
import telemetry.trace.TraceSpan

interface TransformEngine {
    suspend fun transform(params: TransformParams, parentSpan: TraceSpan?): TransformResult

    sealed class TransformResult {
        data class Success(val outputFile: File) : TransformResult()
        data class Failure(val error: String) : TransformResult()
    }

    /**
     * Only the container type has a default, MP4; the size limit, sampling config and quality may
     * each be null.
     */
    data class TransformParams(
        val localInputUri: Uri,
        val outputFile: File,
        val outputContainerType: ContainerFormat = ContainerFormat.MP4,
        val includedOutputTracks: Set<TrackType>,
        val maxLongestEdge: Int?,
        val frameSamplingConfig: FrameSamplingConfig?,
        val quality: Float?,
    )
}
