/*
 * Chooses which video file variant to play. Containers are tried in supportedContainers order, and
 * the first container that has any variant with a non-blank URL decides the result. For MP4, each
 * variant is checked against the device decoder capabilities and the largest supported one wins.
 * If none is supported, and for other containers, a full-HD cap picks the largest variant at or
 * under 1920x1080, or the smallest variant if none fits. The result is null only when no listed
 * container has a usable variant.
 */
package app.nve.player

import app.logging.TagLogTree
import com.lorretor.document.dto.DocumentBaseProto.VideoContainer
import com.lorretor.document.dto.DocumentBaseProto.VideoFileReference
import device.DecoderCapabilities
import device.DecoderSupport

class VideoFileSelector(
    decoderCapabilities: DecoderCapabilities,
) {
    private val capabilityChecker = decoderCapabilities

    fun selectVariant(files: List<VideoFileReference>): VideoFileReference? {
        supportedContainers.forEach { container ->
            val variantsInContainer = files.filter {
                !it.url.isNullOrBlank() && it.container == container
            }
            // The return below leaves selectVariant itself, not just the lambda. GIF is therefore
            // looked at only when MP4 has no variant with a URL, and return@forEach moves on to
            // the next container.
            if (variantsInContainer.isEmpty()) return@forEach

            return selectFromContainer(container, variantsInContainer)
        }
        return null
    }

    private fun selectFromContainer(
        container: VideoContainer,
        variantsInContainer: List<VideoFileReference>,
    ): VideoFileReference? = when (container) {
        VideoContainer.MP4 -> {
            val capabilityResults = variantsInContainer.map { variant ->
                variant to capabilityChecker.invoke(variant)
            }
            val supportedVariants = capabilityResults
                .filter { it.second == DecoderSupport.SUPPORTED }
                .map { it.first }
            if (supportedVariants.isNotEmpty()) {
                // The largest supported variant wins. largestReported is used only to log when
                // decoder limits forced a smaller pick; for example, when 3840x2160 is
                // unsupported, 1920x1080 is chosen and logged.
                val selected = supportedVariants.maxByOrNull { it.pixelArea() }
                val largestReported = variantsInContainer.maxByOrNull { it.pixelArea() }
                if (selected != null && largestReported != selected) {
                    logger.info(
                        "Selected ${selected.describeSize()} NVE video variant instead of " +
                            "${largestReported?.describeSize()} because the larger variant is " +
                            "not supported by Android decoder capabilities",
                    )
                }
                selected
            } else {
                // No variant is SUPPORTED here, so the code keeps the variants that are not
                // definitely UNSUPPORTED. If every variant is UNSUPPORTED, it falls back to the
                // full list so that a variant is still returned.
                val unknownOrMightBeSupportedVariants = capabilityResults
                    .filter { it.second != DecoderSupport.UNSUPPORTED }
                    .map { it.first }
                val fallback = pickFullHdOrFallback(unknownOrMightBeSupportedVariants.ifEmpty { variantsInContainer })
                if (capabilityResults.any { it.second == DecoderSupport.UNSUPPORTED }) {
                    logger.warn(
                        "No NVE MP4 video variant is supported by Android decoder capabilities; " +
                            "selected smallest fallback ${fallback?.describeSize()}",
                    )
                } else {
                    logger.warn(
                        "Android decoder capabilities are unavailable; selected conservative " +
                            "fallback ${fallback?.describeSize()}",
                    )
                }
                fallback
            }
        }

        else -> pickFullHdOrFallback(variantsInContainer)
    }

    companion object {
        /**
         * Preference order between containers.
         */
        val supportedContainers = listOf(
            VideoContainer.MP4,
            VideoContainer.GIF,
        )

        private val logger = TagLogTree(VideoFileSelector::class.java.simpleName)

        /**
         * For example, 3840x2160, 1920x1080 and 1280x720 give 1920x1080. If only 3840x2160 and
         * 2560x1440 exist, none fits the cap, so the smaller 2560x1440 is returned.
         */
        private fun pickFullHdOrFallback(
            variantsInContainer: List<VideoFileReference>,
        ): VideoFileReference? =
            variantsInContainer.filter { it.pixelArea() <= MAX_FULL_HD_PIXEL_AREA }
                .maxByOrNull { it.pixelArea() }
                ?: variantsInContainer.minByOrNull { it.pixelArea() }

        /**
         * The width is widened to Long before multiplying, so width times height cannot overflow
         * Int.
         */
        private fun VideoFileReference.pixelArea(): Long = width.toLong() * height

        private fun VideoFileReference.describeSize(): String = "${width}x$height"

        private const val MAX_FULL_HD_PIXEL_AREA = 1920L * 1080L
    }
}
