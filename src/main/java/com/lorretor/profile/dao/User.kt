package com.lorretor.profile.dao

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A row of UserDb's `user` table (schema in UserDb_Impl). */
@Entity(tableName = "user")
data class User(
    @PrimaryKey val userId: String,
    val displayName: String?,
)
