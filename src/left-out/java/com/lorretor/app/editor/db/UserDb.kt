package com.lorretor.app.editor.db

import androidx.room.RoomDatabase
import app.common.database.dao.first.DaoImpl
import app.common.database.dao.second.DaoImplTwo
import app.common.storage.third.DaoImplThree

/**
 * Room database whose three DAOs are exposed as abstract accessors.
 */
abstract class UserDb : RoomDatabase() {
  abstract fun firstDao(): DaoImpl

  abstract fun secondDao(): DaoImplTwo

  abstract fun thirdDao(): DaoImplThree
}
