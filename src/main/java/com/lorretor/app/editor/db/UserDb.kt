/*
 * Room database exposing DAOs for brands, brand user roles and users through these abstract
 * getters.
 */
package com.lorretor.app.editor.db

import androidx.room.RoomDatabase
import app.main.account.dao.branduserrole.BrandUserRoleDao
import app.main.account.dao.user.UserDao
import app.main.brand.dao.BrandDao

abstract class UserDb : RoomDatabase() {
  abstract fun getBrandDao(): BrandDao

  abstract fun getBrandUserRoleDao(): BrandUserRoleDao

  abstract fun getUserDao(): UserDao
}
