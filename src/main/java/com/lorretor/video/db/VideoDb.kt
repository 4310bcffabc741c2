/*
 * Room database base declaring one DAO accessor, which VideoDb_Impl implements.
 */
package com.lorretor.video.db

import app.localvideo.LocalVideoDao
import androidx.room.RoomDatabase

abstract class VideoDb : RoomDatabase() {

  abstract fun localVideoDao(): LocalVideoDao
}
