package app.main.account.dao.branduserrole

import androidx.room.Dao

/** UserDb's `brandUserRole` table; nothing in the tree queries it yet. */
@Dao
interface BrandUserRoleDao
