package com.lorretor.export.dto

class ExportProto {
  class Destination {

    /**
     * Constant names are what valueOf and name use, so renaming any constant changes its text form.
     */
    enum class Code {
        QUEUE,
        DOWNLOAD
    }
  }

  /**
   * Declaration order fixes each constant's ordinal and its compareTo result. Add new codes at the
   * end, since inserting or reordering shifts the ordinal of every later code. Renaming a code
   * changes what name returns and what valueOf accepts.
   */
  enum class ExportErrorCode {
      RESOURCE_IN_PROGRESS,
      LICENSE_REQUIRED_MEDIA,
      UNAUTHORISED_USER,
      BRAND_REVIEW_PENDING,
      UNSUPPORTED_HTML_DIMENSIONS,
      MISSING_MEDIA_QUALITY,
      EMBEDDED_RESOLUTION_FAILED,
      UNSUPPORTED_SINGLE_ELEMENT_EXPORT,
      MISSING_MEDIA,
      LARGE_VIDEO_DURATION,
      LARGE_IMAGE_WIDTH,
      LARGE_IMAGE_HEIGHT,
      SCALE_FACTOR_OUTSIDE_RANGE,
      PAGE_NUMBER_OUTSIDE_RANGE,
      DYNAMIC_PAGE_HEIGHT_EXPORT_DISALLOWED,
      UNBOUNDED_VIDEO_EXPORT_DISALLOWED,
      MISSING_VIDEO,
      BAD_DESIGN_VERSION,
      MALFORMED_DESIGN_CONTENT,
      LICENSE_REQUIRED_FONT,
      LICENSE_REQUIRED_VIDEO,
      LICENSE_REQUIRED_AUDIO,
      UNSUPPORTED_CUSTOM_RGB_CMYK_MAPPING,
      THROTTLED_QUEUE,
      INTERNAL_COMBINER_UPLOAD_FAILED,
      INTERNAL_SCHEDULER_MISSING_TASK,
      THROTTLED_USER_DAILY_API,
      RESOURCE_IMPORT_FAILED,
      MISSING_AUDIO,
      REMOVE_CANVAS_QUOTA_EXCEEDED
  }

  /**
   * Reordering these constants changes their ordinals and how they compare to each other.
   */
  enum class ExportMediaQuality {
      PRINT,
      SCREEN,
      THUMBNAIL
  }

  /**
   * COMPLETE comes first, so its ordinal is zero, and CREATED is last.
   */
  enum class ExportStatus {
      COMPLETE,
      FAILED,
      CREATED
  }

  /**
   * Declaration order sets ordinals, and valueOf only accepts these exact upper-case names.
   */
  enum class FileFormat {
      PNG,
      PDF,
      JPG,
      SVG
  }

  /**
   * Compression strategy [NONE, LOSSY or LOSSLESS]. LOSSY: smaller images but with some degradation
   * in image quality. NONE: no compression applied. LOSSLESS: no degradation in image quality but
   * less dramatic reduction in file size.
   */
  enum class OptimizationStrategy {
      /**
       * Declaration order gives NONE ordinal 2, not 0, even though the comment above lists it first.
       */
      LOSSLESS,
      LOSSY,
      NONE
  }

  /**
   * Priority assigned to an export.
   */
  enum class Priority {
      /**
       * HIGH is declared first, so natural enum ordering sorts HIGH before MEDIUM and LOW.
       */
      HIGH,
      MEDIUM,
      LOW
  }
}
