package localexport

import app.export3.ExportRequest
import app.media4.FileType
import app.media4.VideoFileType
import app.navigation.SessionHostPlugin
import app.providers.asFileType
import com.lorretor.crossplatform.dto.LocalVideoCompositionProto.GenerateSpritesheetErrorResponseCode
import com.lorretor.crossplatform.dto.LocalVideoCompositionProto.GenerateSpritesheetRequest
import com.lorretor.crossplatform.dto.LocalVideoCompositionProto.GenerateSpritesheetResponse
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSwitchTeamAndNavigateToEditorRequest
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSwitchTeamAndNavigateToEditorResponse
import io.reactivex.Single
import java.io.File
import java.util.UUID

data class SpritesheetMapper(
  private val plugin: LocalVideoCompositionPlugin,
){
  /**
   * Renders a video document as spritesheet frames and stores them, always giving a response
   * rather than an error.
   */
  operator fun invoke(
    request: GenerateSpritesheetRequest
  ): Single<GenerateSpritesheetResponse> {
    val docType = request.outputSpec.type
    val exportType = docType.asFileType()

    // Non-video doc types get an error response without starting an export.
    if (exportType !is VideoFileType) {
      return Single.just(
        GenerateSpritesheetResponse.GenerateSpritesheetErrorResponse(
          GenerateSpritesheetErrorResponseCode.UNKNOWN,
          "Only video doctypes supported",
        ),
      )
    }

    // Made before export so the error response can use the same id.
    val spritesheetId = UUID.randomUUID().toString()
    return plugin.localExportHandler
      .export(
        plugin.activity(),
        ExportRequest(
          null,
          request.renderSpec,
          request.outputSpec,
          null,
          request.documentContentBlob,
          request.mediaMap,
          request.videoFiles,
          request.audioFiles,
          request.fontFiles,
          request.embeds,
          request.fontFallbackFamily,
          request.fontFallbackCssUrl,
          false,
          false,
          false,
        ),
        FileType.SpritesheetImage,
        true,
        1.0,
        true,
      ) { handler, exportRequest -> handler.renderSpritesheet(exportRequest) }
      .map { exported -> exported.frames }
      .toObservable()
      .filter { frames -> frames.isNotEmpty() }
      .flatMap { frames -> plugin.storeSpritesheet(spritesheetId, frames) }
      .firstOrError()
      .map { spritesheet -> spritesheet.toResponse() }
      .onErrorReturn { error -> plugin.spritesheetErrorResponse(spritesheetId, error) }
  }
}

data class FileExtensionFilter(private val extensions: Set<String>) {
  /**
   * Extensions in the set must be lowercase, since the file's extension is lowercased before the
   * check.
   */
  operator fun invoke(file: File): Boolean =
    file.isFile && extensions.contains(file.extension.lowercase())
}

data class CompleteSwitchTeamHandler(private val sessionPlugin: SessionHostPlugin) {
  operator fun invoke(
    request: CompleteSwitchTeamAndNavigateToEditorRequest,
  ): Single<CompleteSwitchTeamAndNavigateToEditorResponse> =
    sessionPlugin.teamSwitcher()
      .completeSwitchTeam()
      .observeOn(sessionPlugin.schedulers.mainThread())
      .doOnComplete { sessionPlugin.navigateToEditor(request) }
      .andThen(Single.just(CompleteSwitchTeamAndNavigateToEditorResponse))
}
