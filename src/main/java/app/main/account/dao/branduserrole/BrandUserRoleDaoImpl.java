package app.main.account.dao.branduserrole;

import androidx.room.RoomDatabase;

/** BrandUserRoleDao for UserDb, in the form Room generates; BrandUserRoleDao declares no queries yet. */
public final class BrandUserRoleDaoImpl implements BrandUserRoleDao {
  private final RoomDatabase __db;

  public BrandUserRoleDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }
}
