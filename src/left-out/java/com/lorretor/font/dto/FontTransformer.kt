/*
 * Turns font family protos into FontFamilyInfo values. For each of four styles, getFontFile picks
 * the first font with that style and its first non-WOFF file as a FontFileSpec. The same four
 * specs feed both the summed size and the style-keyed file map, so a style with no usable file is
 * left out of both. getThumbnails keeps images of two roles and reduces them to one image per
 * role.
 */
package com.lorretor.font.dto

import java.util.EnumSet

import kotlin.NoWhenBranchMatchedException

import com.lorretor.font.dto.`FontProto$Font` as Font
import com.lorretor.font.dto.`FontProto$FontFamily` as FontFamily
import com.lorretor.font.dto.`FontProto$FontFamily`.FontLicensing
import com.lorretor.font.dto.`FontProto$FontFamilyImage` as FontFamilyImage
import com.lorretor.font.dto.`FontProto$FontFamilyImageRole` as FontFamilyImageRole
import com.lorretor.font.dto.`FontProto$FontFile` as FontFile
import com.lorretor.font.dto.`FontProto$FontFormat` as FontFormat
import com.lorretor.font.dto.`FontProto$FontStyle` as FontStyle

import l.a.j0.c.FamilyKey
import l.a.j0.c.FontFamilyInfo
import l.a.j0.c.FontFileInfo
import l.a.j0.c.FontFileSpec
import l.a.j0.c.ThumbnailId
import l.a.j0.c.ThumbnailInfo

/**
 * Holds no state, so each result depends only on the arguments passed in.
 */
internal class FontTransformer {
    /**
     * A null spec adds 0, so regular 100 and bold 50 with no italics give 150.
     */
    private fun calculateFileSize(vararg fonts: FontFileSpec?): Int {
        return fonts.sumBy {
            it?.sizeBytes ?: 0
        }
    }

    /**
     * A style that is missing from the map had no usable file. If two specs shared a style, the
     * later one would replace the earlier.
     */
    private fun createFonts(family: FontFamily, vararg fonts: FontFileSpec?): Map<FontStyle, FontFileInfo> {
        val map = mutableMapOf<FontStyle, FontFileInfo>()
        for (font in fonts) {
            if (font != null) {
                map.put(font.style, FontFileInfo(family.id, family.version, font.style, font.url))
            }
        }
        return map
    }

    fun createFontFamilies(fontFamilyProtos: List<FontFamily>): List<FontFamilyInfo> {
        return fontFamilyProtos.map { createFontFamily(it) }
    }

    /**
     * The key string joins id and version with a comma: id "abc" and version 3 give "abc,3".
     * Licensing falls back to FREE when the proto has none.
     */
    fun createFontFamily(fontFamily: FontFamily): FontFamilyInfo {
        val regular = getFontFile(fontFamily.fonts, FontStyle.REGULAR)
        val bold = getFontFile(fontFamily.fonts, FontStyle.BOLD)
        val italic = getFontFile(fontFamily.fonts, FontStyle.ITALICS)
        val boldItalic = getFontFile(fontFamily.fonts, FontStyle.BOLD_ITALICS)
        return FontFamilyInfo(
            id = fontFamily.id,
            version = fontFamily.version,
            key = FamilyKey(
                id = fontFamily.id,
                version = fontFamily.version,
                string = "${fontFamily.id},${fontFamily.version}"
            ),
            name = fontFamily.name,
            brand = fontFamily.brand,
            locales = fontFamily.locales,
            sizeBytes = calculateFileSize(regular, bold, italic, boldItalic),
            legacyId = fontFamily.legacyId,
            fonts = createFonts(fontFamily, regular, bold, italic, boldItalic),
            hidden = fontFamily.hidden,
            needsLigatures = fontFamily.needsLigatures,
            hasUnmanagedLicense = false,
            premium = fontFamily.premium,
            licensing = fontFamily.licensing ?: FontLicensing.FREE,
            thumbnails = getThumbnails(fontFamily.id, fontFamily.version, fontFamily.images)
        )
    }

    /**
     * Returns null when no font has the style, when every file is WOFF, or when the chosen file
     * has no url or size. Each elvis with return null exits the whole function, not just the
     * expression.
     */
    private fun getFontFile(fonts: List<Font>, style: FontStyle): FontFileSpec? {
        val font = fonts.find { it.style == style }
        return if (font != null) FontFileSpec(style, getAnyFontFileUrlExceptWoff(font.files)?.url
                ?: return null, getAnyFontFileUrlExceptWoff(font.files)?.sizeBytes ?: return null) else null
    }

    private fun getAnyFontFileUrlExceptWoff(fontFiles: List<FontFile>): FontFile? {
        return fontFiles.find { it.format != FontFormat.WOFF }
    }

    private fun getThumbnails(fontId: String, version: Int, images: List<FontFamilyImage>): List<ThumbnailInfo> {
        return images
                .filter { it.role in IMAGE_ROLES_USED_BY_APP }
                .groupBy { it.role }
                .mapValues { entry ->
                    // Keep the first image with the highest usable quality, otherwise the first image
                    entry.value.reduce { chosen, image ->
                        val quality = image.quality
                        val chosenQuality = chosen.quality
                        // Takes the image only if its quality is set and at most 4, and the
                        // current choice is unset, above 4, or lower. For qualities 6, 3, 4, 4 the
                        // choice goes 6, then 3, then 4, and the second 4 loses the tie, so the
                        // earlier image stays.
                        if (quality != null && quality <= HIGHEST_IMAGE_QUALITY_USABLE &&
                                (chosenQuality == null || chosenQuality > HIGHEST_IMAGE_QUALITY_USABLE ||
                                        quality > chosenQuality)
                        ) image else chosen
                    }
                }
                .map {
                    val url = it.value.url
                    val width = it.value.width
                    val height = it.value.height
                    val role = it.value.role
                    val locale = it.value.locale
                    val preferred = it.value.preferredImage ?: false
                    // The locales are joined with no separator and then hashed, and the resulting
                    // Int goes into the thumbnail id.
                    val localesString = locale.joinToString("").hashCode()
                    // Ordinals 0 to 2 map to themselves, and any other ordinal throws.
                    val imageRole = when (role.ordinal) {
                        0 -> 0
                        1 -> 1
                        2 -> 2
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // For fontId "f1", version 2, a 200x100 image, role 1 and locale hash 77, the
                    // id is "f1-2-200-100-1-77".
                    val thumbnailId = "$fontId-$version-$width-$height-$imageRole-$localesString"

                    ThumbnailInfo(ThumbnailId(thumbnailId), fontId, version, url, width, height, role, locale, preferred)
                }
                .toList()
    }

    companion object {
        /**
         * The reduce above treats any image with a quality above this value as unusable.
         */
        private const val HIGHEST_IMAGE_QUALITY_USABLE = 4
        /**
         * Only images with these two roles become thumbnails, so a family yields at most two.
         */
        private val IMAGE_ROLES_USED_BY_APP = EnumSet.of(
                FontFamilyImageRole.FONT_FAMILY,
                FontFamilyImageRole.SCRIPT_PREVIEW
        )
    }
}
