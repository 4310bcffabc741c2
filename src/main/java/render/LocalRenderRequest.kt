package render

import com.lorretor.document.dto.DocumentBaseProto.AudioFilesProto
import com.lorretor.document.dto.DocumentBaseProto.MediaFilesProto
import com.lorretor.document.dto.DocumentBaseProto.VideoFilesProto
import com.lorretor.document.dto.DocumentBaseProto.DocumentContentSummaryProto
import com.lorretor.document.dto.DocumentFontsProto.FontFilesProto
import com.lorretor.export.dto.ExportV2Proto.OutputSpec
import com.lorretor.export.dto.ExportV2Proto.RenderSpec

/** What a local export renders: the document (summary and content blob), its media and fonts, and the output asked for. */
data class LocalRenderRequest(
    val docId: String?,
    val renderSpec: RenderSpec,
    val outputSpec: OutputSpec,
    val documentContentSummary: DocumentContentSummaryProto,
    val documentContentBlob: String,
    val mediaMap: List<MediaFilesProto>,
    val videoFiles: List<VideoFilesProto>,
    val audioFiles: List<AudioFilesProto>,
    val fontFiles: List<FontFilesProto>,
    val embeds: List<Any>,
    val fontFallbackFamily: String?,
    val fontFallbackCssUrl: String?,
    val preferNativeVideoEngine: Boolean,
    val forceNativeVideoEngine: Boolean,
    val containsAiGeneratedMedia: Boolean,
)
