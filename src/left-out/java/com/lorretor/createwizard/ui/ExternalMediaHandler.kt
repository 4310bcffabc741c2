/*
 * Groups the injected collaborators for video info, scheduling, bitmaps, copying URIs to disk
 * files, video metadata extraction and gallery reading, and defines the exception that reports a
 * media path as unsupported.
 */
package com.lorretor.createwizard.ui

import javax.inject.Inject
import scheduling.Schedulers
import shared.core.common.media.BitmapHelper
import shared.core.common.media.VideoMetadataExtractorFactory
import shared.core.files.UriToDiskFileHelper
import shared.core.gallery.GalleryMediaReader
import shared.core.video.info.VideoInfoRepository

class ExternalMediaHandler @Inject constructor(
    private val videoInfoRepository: VideoInfoRepository,
    private val schedulers: Schedulers,
    private val bitmapHelper: BitmapHelper,
    private val uriToDiskFileHelper: UriToDiskFileHelper,
    private val videoMetadataExtractorFactory: VideoMetadataExtractorFactory,
    private val galleryMediaReader: GalleryMediaReader
) {

  /**
   * The message embeds the given path, so "/a.mp4" yields "media /a.mp4 is unsupported".
   */
  class MediaUnsupportedException(mediaPath: String) : Exception("media $mediaPath is unsupported")
}
