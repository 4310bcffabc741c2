package app.main.brand.dao

import androidx.room.Dao

/** UserDb's `brand` table; nothing in the tree queries it yet. */
@Dao
interface BrandDao
