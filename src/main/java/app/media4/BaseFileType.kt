/*
 * Describes the file types the app knows, each with an extension, a MIME type and an optional
 * table of leading bytes. Some types add an analytics id, an image compress format or a default
 * flag through BinaryFileType or FileType. Each known type is a single instance kept in its
 * class's companion, and FileTypes gathers those instances into one ordered set for lookups by
 * extension or MIME type. UNKNOWN and AnyType stand outside that set, so no lookup returns them;
 * AnyType is built on demand for any extension.
 */
package app.media4

import android.graphics.Bitmap.CompressFormat
import android.os.Build
import android.os.Build.VERSION.SDK_INT

sealed class BaseFileType(open val extension: String, open val mimeType: String, open val signature: Array<Byte?>?) {

    object FileTypes {
        /**
         * The match ignores case, so "PNG" and "png" both give PNG. With no match the result is
         * null, and since UNKNOWN is outside all(), an empty extension gives null too.
         */
        fun findByExtension(extension: String): BaseFileType? = all().find { it.extension.equals(extension, ignoreCase = true) }
        /**
         * The MIME match is exact and case-sensitive and takes the first hit in all()'s order, so
         * "image/jpeg" gives JPG and never JPEG, since both share that type.
         */
        fun findByMimeType(mimeType: String): BaseFileType? = all().find { it.mimeType == mimeType }
        /**
         * Keeps only FileType entries with isDefault set: of the entries built with that flag,
         * MP4, THREE_GP and WEBM pass and GIF does not.
         */
        fun previewTypes(): Set<app.media4.FileType> = all().filterIsInstance<app.media4.FileType>().filter { it.isDefault }.toSet()
        /**
         * setOf keeps insertion order, which decides findByMimeType's result when MIME types are
         * shared. A new set is built on each call, and a new type must be listed here to be found.
         */
        fun all(): Set<BaseFileType> = setOf(
            PngType.PNG,
            JpgType.JPG,
            JpegType.JPEG,
            PdfType.PDF,
            DocxType.DOCX,
            PptxType.PPTX,
            Mp4Type.MP4,
            GifType.GIF,
            ThreeGpType.THREE_GP,
            CsvType.CSV,
            WebpType.WEBP,
            SvgType.SVG,
            HeicType.HEIC,
            HeifType.HEIF,
            HtmlType.HTML,
            WebmType.WEBM,
            ZipType.ZIP
        )
    }

    class PngType(extension: String, mimeType: String, analyticsId: String, signature: Array<Byte?>?, format: CompressFormat?) : BinaryFileType(extension, mimeType, analyticsId, signature, format) {
        companion object {
            val PNG = PngType("png", "image/png", "PNG", toByteArray(0x89, 0x50, 0x4E, 0x47), CompressFormat.PNG)
        }
    }

    class JpgType(extension: String, mimeType: String, analyticsId: String, signature: Array<Byte?>?, format: CompressFormat?) : BinaryFileType(extension, mimeType, analyticsId, signature, format) {
        companion object {
            val JPG = JpgType("jpg", "image/jpeg", "JPG", toByteArray(0xFF, 0xD8), CompressFormat.JPEG)
        }
    }

    class JpegType(extension: String, mimeType: String, analyticsId: String, signature: Array<Byte?>?, format: CompressFormat?) : BinaryFileType(extension, mimeType, analyticsId, signature, format) {
        companion object {
            /**
             * JPG and JPEG differ only in extension; they share MIME type, analytics id, byte
             * table and compress format.
             */
            val JPEG = JpegType("jpeg", "image/jpeg", "JPG", toByteArray(0xFF, 0xD8), CompressFormat.JPEG)
        }
    }

    class Mp4Type(extension: String, mimeType: String, analyticsId: String, isDefault: Boolean) : FileType(extension, mimeType, analyticsId, isDefault) {
        companion object {
            val MP4 = Mp4Type("mp4", "video/mp4", "MP4", true)
        }
    }

    class PdfType(extension: String, mimeType: String, signature: Array<Byte?>?) : BaseFileType(extension, mimeType, signature) {
        companion object {
            val PDF = PdfType("pdf", "application/pdf", toByteArray(0x25, 0x50, 0x44, 0x46))
        }
    }

    class DocxType(extension: String, mimeType: String, signature: Array<Byte?>?) : BaseFileType(extension, mimeType, signature) {
        companion object {
            val DOCX = DocxType("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", null)
        }
    }

    class PptxType(extension: String, mimeType: String, signature: Array<Byte?>?) : BaseFileType(extension, mimeType, signature) {
        companion object {
            val PPTX = PptxType("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation", toByteArray(0x50, 0x4B, 3, 4)) // "PK" followed by 0x03 0x04
        }
    }

    class GifType(extension: String, mimeType: String, analyticsId: String, isDefault: Boolean) : FileType(extension, mimeType, analyticsId, isDefault) {
        companion object {
            val GIF = GifType("gif", "image/gif", "GIF", false)
        }
    }

    class ThreeGpType(extension: String, mimeType: String, analyticsId: String, isDefault: Boolean) : FileType(extension, mimeType, analyticsId, isDefault) {
        companion object {
            val THREE_GP = ThreeGpType("3gp", "video/3gpp", "3GP", true)
        }
    }

    class WebpType(extension: String, mimeType: String, analyticsId: String, signature: Array<Byte?>?, format: CompressFormat?) : BinaryFileType(extension, mimeType, analyticsId, signature, format) {
        companion object {
            /**
             * The byte table's element type is nullable, and this table has four null entries
             * between its two four-letter groups. The compress format is WEBP_LOSSLESS from API
             * 30, where that constant first exists, and the older WEBP below it.
             */
            val WEBP = WebpType("webp", "image/webp", "WEBP", toByteArray(
                'R'.code,  // Hex: 52
                'I'.code,  // Hex: 49
                'F'.code,  // Hex: 46
                'F'.code,  // Hex: 46
                null,
                null,
                null,
                null,
                'W'.code,  // Hex: 57
                'E'.code,  // Hex: 45
                'B'.code,  // Hex: 42
                'P'.code,  // Hex: 50
            ), if (SDK_INT >= Build.VERSION_CODES.R) CompressFormat.WEBP_LOSSLESS else CompressFormat.WEBP)
        }
    }

    class CsvType(extension: String, mimeType: String, signature: Array<Byte?>?) : BaseFileType(extension, mimeType, signature) {
        companion object {
            val CSV = CsvType("csv", "text/csv", null)
        }
    }

    class UnknownType(extension: String, mimeType: String, signature: Array<Byte?>?) : BaseFileType(extension, mimeType, signature) {
        companion object {
            /**
             * The empty extension and the generic binary MIME type mark a file of unknown type;
             * this instance is left out of FileTypes.all().
             */
            val UNKNOWN = UnknownType("", "application/octet-stream", null)
        }
    }

    class ZipType(extension: String, mimeType: String, signature: Array<Byte?>?) : app.media4.BaseFileType(extension, mimeType, signature) {
        companion object {
            val ZIP = ZipType("zip", "application/zip", null)
        }
    }

    /**
     * HEIC, HEIF and SVG carry neither a byte table nor a compress format, only their extension,
     * MIME type and analytics id.
     */
    class HeicType(extension: String, mimeType: String, analyticsId: String, signature: Array<Byte?>?, format: CompressFormat?) : BinaryFileType(extension, mimeType, analyticsId, signature, format) {
        companion object {
            val HEIC = HeicType("heic", "image/heic", "HEIC", null, null)
        }
    }

    class HeifType(extension: String, mimeType: String, analyticsId: String, signature: Array<Byte?>?, format: CompressFormat?) : BinaryFileType(extension, mimeType, analyticsId, signature, format) {
        companion object {
            val HEIF = HeifType("heif", "image/heif", "HEIF", null, null)
        }
    }

    class SvgType(extension: String, mimeType: String, analyticsId: String, signature: Array<Byte?>?, format: CompressFormat?) : BinaryFileType(extension, mimeType, analyticsId, signature, format) {
        companion object {
            val SVG = SvgType("svg", "image/svg+xml", "SVG", null, null)
        }
    }

    class HtmlType(extension: String, mimeType: String, signature: Array<Byte?>?) : app.media4.BaseFileType(extension, mimeType, signature) {
        companion object {
            val HTML = HtmlType("html", "text/html", null)
        }
    }

    class WebmType(extension: String, mimeType: String, analyticsId: String, isDefault: Boolean) : FileType(extension, mimeType, analyticsId, isDefault) {
        companion object {
            val WEBM = WebmType("webm", "video/webm", "WEBM", true)
        }
    }

    /**
     * Unlike the other types this is a data class, so two AnyType values with the same ext are
     * equal. Its MIME type is always the generic binary one and it has no byte table.
     */
    data class AnyType(val ext: String) : BaseFileType(ext, "application/octet-stream", null) {
        override fun toString(): String = "ANY(ext=$ext)"
    }
}
