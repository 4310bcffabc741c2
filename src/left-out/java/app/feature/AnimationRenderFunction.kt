/*
 * Turns one loaded asset into a scene or layer, each wrapped by MaybeUtils.ofNullable. Remote and
 * Video assets go to ExportSceneBuilder.createScene, and image, document and Lottie assets become
 * their own layer types. Each layer takes its transform, bounds and timing from the same
 * VideoLayerInfo. Images may be cropped first. Lottie JSON is recoloured and then parsed, so a
 * parse failure still produces a result instead of throwing.
 */
package app.feature

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import animation.json.Utf8JsonTokenReader
import animation.parser.CompositionParser
import app.io.InputStreamSource
import app.io.Sources
import app.io.Timeout
import app.rx.MaybeUtils
import app.video.asset.AssetResult
import app.video.model.VideoFile
import app.video.lottie.AssetRecolorFunction
import app.video.lottie.LayerRecolorFunction
import app.video.lottie.LottieJson
import app.video.model.BitmapLayer
import app.video.model.DocumentLayer
import layers.LayerInfo
import app.video.model.LottieLayer
import app.video.model.MediaSource
import com.airbnb.lottie.a_2
import com.airbnb.lottie.m_2
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

/**
 * Builds the layer for each kind of loaded asset.
 */
class AnimationRenderFunction(
    val transformer: ExportSceneBuilder,
    val settings: LayerInfo.VideoLayerInfo,
    val files: ArrayList<VideoFile>,
    val preview: Boolean
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        // Any AssetResult subtype not listed below throws NoWhenBranchMatchedException.
        when (val animation = value as AssetResult) {
            is AssetResult.Remote -> return MaybeUtils.ofNullable(
                transformer.createScene(
                    MediaSource.Url(animation.url),
                    settings,
                    animation.info.durationUs,
                    false,
                    files,
                    preview,
                    true
                )
            )

            is AssetResult.Video -> return MaybeUtils.ofNullable(
                transformer.createScene(
                    animation.source,
                    settings,
                    animation.video.durationUs,
                    animation.video.loop,
                    files,
                    preview,
                    false
                )
            )

            is AssetResult.Image -> {
                // Decodes the whole byte array; the crop below reads bitmap.width directly.
                var bitmap = BitmapFactory.decodeByteArray(animation.image.bytes, 0, animation.image.bytes.size)
                // Cropping happens only when the layer is smaller than its box in at least one
                // dimension; otherwise the full decoded bitmap is used.
                if (settings.height < settings.box.height
                    || settings.width < settings.box.width
                ) {
                    // Scales box units to bitmap pixels. Example: a 1000-pixel-wide bitmap in a
                    // box 500 wide gives ratio 2. Then box.left -50 gives x = 100, and a layer
                    // width of 300 gives a crop 600 pixels wide.
                    val ratio = bitmap.width / settings.box.width
                    bitmap = Bitmap.createBitmap(
                        bitmap,
                        -(settings.box.left * ratio).toInt(),
                        -(settings.box.top * ratio).toInt(),
                        (settings.width * ratio).toInt(),
                        (settings.height * ratio).toInt()
                    )
                }
                return MaybeUtils.ofNullable(
                    BitmapLayer(
                        bitmap,
                        1.0,
                        null,
                        listOf(),
                        transformer.toTransform(settings),
                        transformer.toBounds(settings),
                        settings.timing
                    )
                )
            }

            is AssetResult.Document -> return MaybeUtils.ofNullable(
                DocumentLayer(
                    animation.content,
                    transformer.toTransform(settings),
                    transformer.toGeometry(settings.box),
                    settings.opacity,
                    transformer.toBounds(settings),
                    animation.asset.source.id,
                    transformer.getFlipMode(settings),
                    settings.timing,
                    files
                )
            )

            is AssetResult.Lottie -> {
                // The raw Lottie bytes are read as UTF-8 text.
                val s = String(animation.data, Charsets.UTF_8)

                // Keys are upper-cased with Locale.ROOT, so "ff0000" and "FF0000" fold to one key.
                // When keys differ only by case, mapKeys keeps the value of the last one.
                val mapOfRecolorItems =
                    settings.recolorables.mapKeys { entry -> entry.key.uppercase(Locale.ROOT) }
                // If parsing or editing throws JSONException, the untouched original text is used,
                // so the animation still loads without recolouring.
                val modifiedJson = try {
                    val json = JSONObject(s)
                    // Assets are recoloured before layers, both with the same recolorer and the
                    // same upper-cased map.
                    LottieJson.forEachObject(
                        json,
                        "assets",
                        AssetRecolorFunction(transformer.lottieRecolorer, mapOfRecolorItems)
                    )
                    LottieJson.forEachObject(
                        json,
                        "layers",
                        LayerRecolorFunction(transformer.lottieRecolorer, mapOfRecolorItems)
                    )
                    json.toString()
                } catch (exception: JSONException) {
                    s
                }

                // The edited text is turned back into UTF-8 bytes and streamed through a buffered
                // source for the token reader.
                val reader = Utf8JsonTokenReader(
                    Sources.buffer(
                        InputStreamSource(
                            modifiedJson.toByteArray().inputStream(),
                            Timeout()
                        )
                    )
                )
                // A parse failure is captured inside m_2 rather than thrown, so the code below
                // always runs.
                val lottieComposition: m_2<a_2> = try {
                    m_2(CompositionParser.parse(reader))
                } catch (e: Exception) {
                    m_2(e)
                } finally {
                    try {
                        reader.close()
                    } catch (e: Exception) {
                        // Runtime exceptions from closing are rethrown, others are ignored.
                        if (e is RuntimeException) throw e
                    }
                }
                // When the parsed result's a is null, the let yields null and that null is what
                // ofNullable receives.
                return MaybeUtils.ofNullable(
                    lottieComposition.a?.let { composition ->
                        LottieLayer(
                            composition,
                            transformer.toTransform(settings),
                            transformer.toGeometry(settings.box),
                            settings.opacity,
                            transformer.toBounds(settings),
                            transformer.getFlipMode(settings),
                            settings.timing,
                            files
                        )
                    }
                )
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
