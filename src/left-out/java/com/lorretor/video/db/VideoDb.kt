package com.lorretor.video.db

import app.localvideo.LocalVideoDao
import v1.j_2

/**
 * Subclasses must supply localVideoDao; the generated VideoDb_Impl does this.
 */
abstract class VideoDb : j_2() {

  abstract fun localVideoDao(): LocalVideoDao
}
